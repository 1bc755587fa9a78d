/*
 * A dialog with no title that shows a CalendarMonth backed by a SimpleAdapter and closes once a
 * date is picked. The adapter's date callback forwards the date to the listener set here, then
 * dismisses the dialog.
 */
package com.dradano.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.dradano.widget.calendar.OnDateChangedListener;
import com.dradano.widget.calendar.SimpleAdapter;

import java.util.Date;

public class CalendarMonthChooser extends Dialog {

    private SimpleAdapter adapter = null;
    private OnDateChangedListener listener = null;

    public CalendarMonthChooser(Context context) {
        super(context);
        initialize();
    }

    public CalendarMonthChooser(Context context, int theme) {
        super(context, theme);
        initialize();
    }

    protected CalendarMonthChooser(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initialize();
    }

    private void initialize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CalendarMonth calendar = new CalendarMonth(getContext());
        // The adapter field is assigned inside the call so the listener below can be attached to
        // it.
        calendar.setAdapter(adapter = new SimpleAdapter(getContext()));
        adapter.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(Date date) {
                // Reads the field when a date is picked, so the listener may be set or changed
                // after construction; with none, the dialog still closes.
                if (listener != null) {
                    listener.onDateChanged(date);
                }
                dismiss();
            }
        });
        setContentView(calendar);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

}
