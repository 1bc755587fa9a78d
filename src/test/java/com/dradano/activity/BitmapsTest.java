package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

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
        assertTrue(grid.getChildCount() > 1);
        Wait.until(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < grid.getChildCount(); i++) {
            BitmapDrawable drawable = (BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable();
            assertEquals(android.R.drawable.sym_contact_card,
                    Shadows.shadowOf(drawable.getBitmap()).getCreatedFromResId());
        }
    }
}
