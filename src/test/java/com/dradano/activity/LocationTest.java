/*
 * Tests the Location activity and GoogleMapRoute against simulated fixes. A fix must open a view
 * intent routing from the fix to a fixed destination, dismiss the progress dialog and remove every
 * location listener. With no fix in time, the progress must give way to an alert. Cancelling the
 * progress must stop the wait without starting anything. One route object must work for two
 * executes in a row. Background holds the AsyncTasks in the tests that step them by hand.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.dradano.Background;
import com.dradano.Wait;
import com.dradano.location.GoogleMapRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/** The device's location providers are Robolectric's location manager here. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private static ShadowLocationManager providers(Activity activity) {
        // The shadow lets a test inject fixes and inspect the registered listeners.
        return Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void aFixOpensTheRouteFromItToTheDestination() {
        final Location activity = Robolectric.setupActivity(Location.class);
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        assertEquals("Detecting Your location", Shadows.shadowOf(progress).getMessage().toString());

        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(54.687157);
        fix.setLongitude(25.279652);
        // Delivering the fix starts the route asynchronously, so the test waits for a started
        // activity.
        providers(activity).simulateLocation(fix);
        Wait.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent route = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The start pair must repeat the fix's latitude and longitude exactly as they were set
        // above.
        assertEquals("http://maps.google.com/maps?daddr=37.235607,-115.810769&saddr=54.687157,25.279652",
                route.getDataString());
        assertEquals("com.google.android.maps.MapsActivity", route.getComponent().getClassName());
        assertFalse(progress.isShowing());
        // An empty listener list shows the activity stopped its updates once the fix arrived.
        assertTrue(providers(activity).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noFixInTimeShowsTheAlert() {
        Location activity = Robolectric.setupActivity(Location.class);
        final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Twenty tries half a second apart.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != progress, 15000);
        assertEquals("Could not detect Your location",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(progress.isShowing());
        // No fix arrived, so no activity was started.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellingTheProgressStopsTheWait() {
        // Created before the activity so the wait task started during setup is held instead of
        // run.
        Background wait = new Background();
        Location activity = Robolectric.setupActivity(Location.class);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Exactly one task is queued, the location wait.
        assertEquals(1, wait.size());
        // Cancelling first, and only then idling and running the held task, checks that the task
        // sees the cancellation when it finally runs.
        progress.cancel();
        ShadowLooper.idleMainLooper();
        wait.run();

        assertTrue(providers(activity).getLocationUpdateListeners().isEmpty());
        // No alert replaced the progress dialog.
        assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRouteOpensAgainWhenAskedForAfterTheFirst() {
        Background wait = new Background();
        Home activity = Robolectric.setupActivity(Home.class);
        GoogleMapRoute route = new GoogleMapRoute(activity);
        for (int i = 0; i < 2; i++) {
            route.execute();
            // This fix has no coordinates set, because only its arrival matters here.
            providers(activity).simulateLocation(new android.location.Location(LocationManager.GPS_PROVIDER));
            ShadowLooper.idleMainLooper();
            wait.run();
            // Each round must start an activity, so a route that works only once fails on the
            // second pass.
            assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
        }
    }
}
