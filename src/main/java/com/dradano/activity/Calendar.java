/*
 * Shows the calendar layout and gives its CalendarMonth a SimpleAdapter whose date-changed
 * listener makes each reported date the adapter's active one.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dradano.R;
import com.dradano.widget.CalendarMonth;
import com.dradano.widget.calendar.OnDateChangedListener;
import com.dradano.widget.calendar.SimpleAdapter;

import java.util.Date;

public class Calendar extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.calendar);

		// Declared final so the anonymous listener below can capture it and call back into the
		// same adapter that the month is given.
		final SimpleAdapter adapter = new SimpleAdapter(this);
		// A tapped day becomes the active date.
		adapter.setOnDateChangedListener(new OnDateChangedListener() {

			@Override
			public void onDateChanged(Date date) {
				adapter.setActive(date);
			}
		});
		((CalendarMonth) findViewById(R.id.calendar)).setAdapter(adapter);
	}
}
