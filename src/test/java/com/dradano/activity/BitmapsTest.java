/*
 * Starts the Bitmaps activity, waits until every child of its grid has a bitmap, and then checks
 * that each bitmap was created from the platform's contact-card drawable. The adapter reports
 * 10000 items, but only the children that are laid out get checked.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.dradano.Drawing;
import com.dradano.R;
import com.dradano.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BitmapsTest {

    @Test
    public void visibleCellsShowTheContactCard() {
        Bitmaps activity = Robolectric.setupActivity(Bitmaps.class);
        final GridView grid = activity.findViewById(R.id.grid);
        assertEquals(10000, grid.getAdapter().getCount());
        // At least two laid-out cells are required, so the checks below cover more than a single
        // view.
        assertTrue(grid.getChildCount() > 1);
        // Bitmaps arrive asynchronously, so a null in any cell keeps the wait going for up to
        // Wait's default 10 seconds.
        Wait.until(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (Drawing.bitmap(grid.getChildAt(i)) == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(android.R.drawable.sym_contact_card,
                    Shadows.shadowOf(Drawing.bitmap(grid.getChildAt(i))).getCreatedFromResId());
        }
    }
}
