/*
 * Checks the custom GridView in native graphics mode. Cells fill four equal columns row by row,
 * each row is as tall as its tallest cell, and synthetic finger drags scroll and fling the content
 * between its ends. drag sends a down, ten moves and an up with looper time advancing between
 * them, then idles five seconds so any fling settles. cell finds the view for a position by its
 * text and by whether it lies on screen.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridViewTest {

    /** A finger from y {@code from} to y {@code to} in ten moves, {@code step} ms apart. */
    private static void drag(View grid, int from, int to, int step) {
        long down = SystemClock.uptimeMillis();
        // Pointer x stays at 100 and only y changes, and every event uses the down time as its
        // gesture start.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            // The looper time between moves sets the gesture's speed, so 100 ms steps make a slow
            // drag and 5 ms steps a fling.
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, to, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** The cell of the position, as laid out on screen, or null. */
    private static android.widget.TextView cell(com.dradano.widget.gridview.GridView grid, int position) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView cell = (android.widget.TextView) grid.getChildAt(i);
            // The space after the position keeps 4 from matching "40 A...". A view must also
            // overlap the grid's height, so views scrolled fully off are not returned.
            if (cell.getText().toString().startsWith(position + " A") && cell.getBottom() > 0 && cell.getTop() < grid.getHeight()) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void cellsRowByRowScrollWithTheFinger() {
        GridView activity = Robolectric.setupActivity(GridView.class);
        com.dradano.widget.gridview.GridView grid = activity.findViewById(R.id.grid);
        int top = 0;
        for (int row = 0; row < 4; row++) {
            int height = 0;
            for (int column = 0; column < 4; column++) {
                android.widget.TextView cell = cell(grid, row * 4 + column);
                // Each text is the position, a space and 1 to 20 A's, so cells in a row can differ
                // in height.
                assertTrue(cell.getText().toString().matches((row * 4 + column) + " A{1,20}"));
                // Each column is a quarter of the grid's width, so at a width of 400 column 2
                // starts at 200.
                assertEquals(column * grid.getWidth() / 4, cell.getLeft());
                assertEquals(top, cell.getTop());
                height = Math.max(height, cell.getHeight());
            }
            // The next row starts below the tallest cell of this row.
            top += height;
        }

        // A slow 300-pixel drag upward moves position 0 off the top and brings position 40 into
        // view.
        drag(grid, 400, 100, 100);
        assertEquals(null, cell(grid, 0));
        assertTrue(cell(grid, 40) != null);
        // Two 300-pixel drags downward bring the first row back exactly to the top.
        drag(grid, 100, 400, 100);
        drag(grid, 100, 400, 100);
        assertEquals(0, cell(grid, 0).getTop());

        // Flings stop at the content's ends: the last row's bottom at the grid's, the first row's
        // top at the grid's.
        for (int i = 0; i < 20; i++) {
            drag(grid, 400, 50, 5);
        }
        int bottom = 0;
        // Positions 296 to 299 are taken as the last row of four.
        for (int position = 296; position < 300; position++) {
            bottom = Math.max(bottom, cell(grid, position).getBottom());
        }
        assertEquals(grid.getHeight(), bottom);
        for (int i = 0; i < 20; i++) {
            drag(grid, 50, 400, 5);
        }
        assertEquals(0, cell(grid, 0).getTop());
    }
}
