/*
 * Starts Home and checks its title, then clicks each button in the container in order. A button's
 * text must equal the simple name of the activity its click starts in com.dradano.activity, and
 * the package manager must resolve that intent.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dradano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachButtonStartsTheScreenItIsNamedFor() {
        Home home = Robolectric.setupActivity(Home.class);
        assertEquals("dradano library version: 1.4", home.getTitle().toString());

        LinearLayout container = home.findViewById(R.id.container);
        String[] names = {"Calendar", "CalendarChooser", "Location", "TextView", "Bitmaps",
                "GallerySample", "FragmentSample", "ImageView", "DrawerLayout", "TaskQueue", "GridView"};
        // The count check makes an added or missing button fail even when the remaining buttons
        // match.
        assertEquals(names.length, container.getChildCount());
        for (int i = 0; i < names.length; i++) {
            Button button = (Button) container.getChildAt(i);
            assertEquals(names[i], button.getText().toString());
            button.performClick();
            // getNextStartedActivity consumes the intent, so each pass reads only the activity its
            // own button started.
            Intent started = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals("com.dradano.activity." + names[i], started.getComponent().getClassName());
            assertNotNull(home.getPackageManager().resolveActivity(started, 0));
        }
    }
}
