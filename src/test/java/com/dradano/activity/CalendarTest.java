/*
 * Drives the CalendarMonth widget through the Calendar and CalendarChooser activities. assertShows
 * reads the header title and each visible cell's drawn text and colour, and uses each cell's Date
 * tag to tell the shown month from the months beside it. Child 0 of the month is the header and
 * children from index 1 on are the day cells. The tests click the arrows, tap cells, use the
 * chooser dialog and measure a custom adapter's cell.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradano.Drawing;
import com.dradano.R;
import com.dradano.widget.CalendarMonth;
import com.dradano.widget.calendar.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** The header's first row: "<", the month's title, ">". */
    private static ViewGroup bar(CalendarMonth month) {
        // Child 0 of that header is the row, and its children are the left arrow, the title and
        // the right arrow at indexes 0, 1 and 2.
        return (ViewGroup) ((ViewGroup) month.getChildAt(0)).getChildAt(0);
    }

    /**
     * The title names the month; the grid starts on a Monday, holds the 1st (reading "1") and
     * dims the cells of the months beside it.
     */
    private static void assertShows(CalendarMonth month, java.util.Calendar shown) {
        // Idles first so any relayout started by notifyChanged has finished before the views are
        // read.
        ShadowLooper.idleMainLooper();
        // The title must equal SimpleDateFormat's "yyyy MMMM" output in the default locale, that
        // is, the year followed by the full month name.
        assertEquals(new SimpleDateFormat("yyyy MMMM").format(shown.getTime()),
                Drawing.text(bar(month).getChildAt(1)).text);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime((Date) month.getChildAt(1).getTag());
        // Cell 1 carries the grid's first date, which must fall on a Monday.
        assertEquals(java.util.Calendar.MONDAY, day.get(java.util.Calendar.DAY_OF_WEEK));
        int firsts = 0;
        for (int i = 1; i < month.getChildCount(); i++) {
            View cell = month.getChildAt(i);
            // Hidden cells are neither counted nor checked.
            if (cell.getVisibility() != View.VISIBLE) {
                continue;
            }
            day.setTime((Date) cell.getTag());
            boolean current = day.get(java.util.Calendar.MONTH) == shown.get(java.util.Calendar.MONTH);
            ShadowCanvas.TextHistoryEvent text = Drawing.text(cell);
            assertEquals(String.valueOf(day.get(java.util.Calendar.DATE)), text.text);
            // Opaque black marks days of the shown month, and 0xff666666 grey marks days of the
            // months on either side.
            assertEquals(current ? 0xff000000 : 0xff666666, text.paint.getColor());
            if (current && day.get(java.util.Calendar.DATE) == 1) {
                firsts++;
            }
        }
        // Exactly one visible cell may be the 1st of the shown month, so a missing or repeated 1st
        // fails here.
        assertEquals(1, firsts);
    }

    @Test
    public void arrowsChangeTheMonthAndATappedDayBecomesActive() {
        Calendar activity = Robolectric.setupActivity(Calendar.class);
        CalendarMonth month = activity.findViewById(R.id.calendar);
        java.util.Calendar shown = java.util.Calendar.getInstance();
        assertShows(month, shown);

        // Index 2 is the forward arrow, and one click moves one month on.
        bar(month).getChildAt(2).performClick();
        shown.add(java.util.Calendar.MONTH, 1);
        assertShows(month, shown);

        // Two clicks on the back arrow, starting one month ahead, land one month before the
        // starting month.
        bar(month).getChildAt(0).performClick();
        bar(month).getChildAt(0).performClick();
        shown.add(java.util.Calendar.MONTH, -2);
        assertShows(month, shown);

        // The grid's first cell is of the month before unless the 1st is a Monday; a tap on it
        // makes its month the active one.
        View firstCell = month.getChildAt(1);
        shown.setTime((Date) firstCell.getTag());
        firstCell.performClick();
        // This passes only if the tap set the active date and that change moved the shown month.
        assertShows(month, shown);
    }

    @Test
    public void chooserWritesTheTappedDayAndOpensAgainOnATap() {
        CalendarChooser activity = Robolectric.setupActivity(CalendarChooser.class);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The dialog's content view holds the CalendarMonth as its first child.
        CalendarMonth month = (CalendarMonth) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Index 10 is past the header at index 0, so it is a day cell.
        View cell = month.getChildAt(10);
        cell.performClick();
        android.widget.TextView text = (android.widget.TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The activity's text view must show the tapped cell's Date tag in Date.toString form.
        assertEquals(cell.getTag().toString(), text.getText().toString());
        assertFalse(dialog.isShowing());

        text.performClick();
        // A tap on the text opens a new dialog rather than showing the old one again.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCellWithViewsOfItsOwnLaysThemOutAtTheCellSize() {
        Calendar activity = Robolectric.setupActivity(Calendar.class);
        // setCellSize returns the month, so it chains directly onto the constructor.
        CalendarMonth month = new CalendarMonth(activity).setCellSize(50);
        // The adapter reuses any view passed in and otherwise builds a FrameLayout around a
        // TextView, so each cell holds child views of its own.
        BaseAdapter adapter = new BaseAdapter(activity) {
            @Override
            public View getView(View view, Date date) {
                if (view == null) {
                    view = new FrameLayout(context);
                    ((FrameLayout) view).addView(new android.widget.TextView(context));
                }
                return view;
            }
        };
        adapter.setActive(new Date());
        month.setAdapter(adapter);
        // An exact 350 by 300 size with 50-pixel cells leaves room for seven cells across.
        month.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 350, 300);
        assertEquals(50, ((ViewGroup) month.getChildAt(0)).getChildAt(0).getWidth());
    }
}
