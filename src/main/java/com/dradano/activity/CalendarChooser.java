/*
 * Shows a centered text that displays the date picked in a month chooser; the chooser opens once
 * on creation and again on each tap of the text.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dradano.widget.CalendarMonthChooser;
import com.dradano.widget.calendar.OnDateChangedListener;

import java.util.Date;

public class CalendarChooser extends Activity {

	private TextView view = null;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// The field is assigned inside this call because showCalendarChooser below reads it.
		this.setContentView(view = new TextView(this));
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showCalendarChooser();
			}
		});

		showCalendarChooser();
	}

	private void showCalendarChooser() {
		// A fresh chooser is built on each call, so no listener from an earlier one carries over.
		CalendarMonthChooser calendar = new CalendarMonthChooser(view.getContext());
		calendar.setOnDateChangedListener(new OnDateChangedListener() {

			@Override
			public void onDateChanged(Date date) {
				view.setText(date.toString());
			}
		});
		calendar.show();
	}
}
