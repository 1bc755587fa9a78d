/*
 * Exercises the DrawerLayout widget in the DrawerLayout activity. The button toggles the drawer
 * with an animation, which the test lets finish by advancing the main looper 400 ms. setOpen with
 * true as its second argument switches state at once. Closed means getOpen is false and the
 * visibility is GONE, and open means VISIBLE.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dradano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerLayoutTest {

    @Test
    public void theButtonSlidesTheDrawerClosedAndOpen() {
        DrawerLayout activity = Robolectric.setupActivity(DrawerLayout.class);
        com.dradano.widget.layout.DrawerLayout drawer = activity.findViewById(R.id.view);
        View button = activity.findViewById(R.id.button);
        // The first child's layout params are read once, and this same object must have a top
        // margin of 0 after the drawer reopens.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) drawer.getChildAt(0).getLayoutParams();

        button.performClick();
        // Advances the paused looper's clock by 400 ms so the slide has finished before the state
        // is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(drawer.getOpen());
        assertEquals(View.GONE, drawer.getVisibility());

        button.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(drawer.getOpen());
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(0, params.topMargin);
    }

    @Test
    public void anInstantOpenShowsTheClosedDrawer() {
        DrawerLayout activity = Robolectric.setupActivity(DrawerLayout.class);
        com.dradano.widget.layout.DrawerLayout drawer = activity.findViewById(R.id.view);
        // With true as the second argument the visibility changes without idling the looper.
        drawer.setOpen(false, true);
        assertEquals(View.GONE, drawer.getVisibility());
        drawer.setOpen(true, true);
        assertEquals(View.VISIBLE, drawer.getVisibility());
    }
}
