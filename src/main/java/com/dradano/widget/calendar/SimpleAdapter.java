/*
 * Builds a month calendar's date cells, navigation header and weekday row out of TextBox views on
 * top of BaseAdapter. getView colors each cell by whether it falls in the active month and on a
 * weekend, tags it with its date and reports taps to the OnDateChangedListener. The header's
 * previous and next buttons move the active date by one month through setActive, which rewrites
 * the month title and invalidates header and footer. A single calendar field serves all these date
 * computations.
 */
package com.dradano.widget.calendar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.dradano.widget.TextBox;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SimpleAdapter extends BaseAdapter {

	private View header = null;
	/**
	 * Title boxes added by createInterfaceView; setActive writes the formatted active month into
	 * each.
	 */
	private ArrayList<TextBox> titles = new ArrayList<TextBox>();
	/**
	 * Scratch calendar shared by getView, setActive and the navigation buttons; its time is set
	 * before each use.
	 */
	private Calendar calendar = null;
	private OnDateChangedListener listener = null;
	
	public SimpleAdapter(Context context) {
		super(context);
		// The calendar must exist before setActive, which formats through it and builds the header
		// on this first call.
		calendar = Calendar.getInstance();
		setActive(new Date());
	}

	@Override
	public View getView(View view, Date date) {
		TextBox textView = null;
		// A passed view is taken to be a TextBox from an earlier call and reused.
		if (view == null) {
			textView = new TextBox(context);
		} else {
			textView = (TextBox) view;
		}
		
		// Days of the active month get a lighter background and black text, while days of
		// neighbouring months are dimmed; only the month index is compared.
		final boolean current = date.getMonth() == getActive().getMonth();
		int color = current ? 0xffaaaaaa : 0xff888888;
		int colorText = current ? 0xff000000 : 0xff666666;
		calendar.setTime(date);
		
		// Saturday and Sunday get a green-gray background instead, lighter or darker by the same
		// active-month test.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			color = current ? 0xff808970 : 0xff748269;
		}
		
		
		// The click handler reads this tag, so it reports the date of the cell's latest binding
		// even when the view is reused.
		textView.setTag(date);
		textView.setTitle(date.getDate());
		textView.setBackgroundColor(color, 0xffdddddd);
		textView.setTextColor(colorText);
		textView.setBorder(0xff333333);
		textView.setClickable(true);
		// A new listener replaces the old one on each bind; with no OnDateChangedListener set,
		// taps are ignored.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onDateChanged((Date) view.getTag());
				}
			}
		});
		
		return textView;
	}
	
	@Override
	public void setActive(Date date) {
		super.setActive(date);
		// The first call builds the header so that titles has its entry; later calls find it
		// filled and skip this.
		if (titles.isEmpty()) {
			getHeaderView();
			getFooterView();
		}
		if (!titles.isEmpty()) {
			// Pattern yields the four-digit year followed by the full month name in the default
			// locale.
			SimpleDateFormat format = new SimpleDateFormat("yyyy MMMM");
			calendar.setTime(getActive());
			for (TextBox title : titles) {
				title.setTitle(format.format(calendar.getTime()));
			}
			if (header != null) {
				header.invalidate();
			}
			final View footer = getFooterView();
			if (footer != null) {
				footer.invalidate();
			}
		}
	}


	@Override
	public View getHeaderView () {
		// Built once and cached, so titles gets a single entry and the header keeps its views
		// across setActive calls.
		if (header == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(createInterfaceView());
			layout.addView(createWeekDaysView());
			header = layout;
		}
		return header;
	}
	
	protected View createInterfaceView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width 0 with weights 1, 5 and 1 splits the row among the previous button, title and next
		// button by weight alone; height is 30dp converted to pixels.
		params.width = 0;
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
		params.weight = 1;
		
		TextBox view = new TextBox(context);
		view.setTitle("<");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				calendar.setTime(getActive());
				// Calendar.add carries into the year, so stepping back from January lands in
				// December of the previous year.
				calendar.add(Calendar.MONTH, -1);
				setActive(calendar.getTime());
			}
		});
		layout.addView(view, params);

		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsTitle.width = 0;
		paramsTitle.height = params.height;
		paramsTitle.weight = 5;
		
		view = new TextBox(context);
		layout.addView(view, paramsTitle);
		titles.add(view);
		
		LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsButton.width = 0;
		paramsButton.height = params.height;
		paramsButton.weight = 1;
		view = new TextBox(context);
		view.setTitle(">");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				calendar.setTime(getActive());
				calendar.add(Calendar.MONTH, 1);
				setActive(calendar.getTime());
			}
		});
		layout.addView(view, paramsButton);
		
		return layout;
	}
	
	protected View createWeekDaysView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// One LayoutParams object is shared by all seven weekday boxes, each 20dp high with equal
		// weight.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = 0;
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
		params.weight = 1;
		// getShortWeekdays is indexed by the Calendar day constants, SUNDAY as 1 through SATURDAY
		// as 7, so i + 2 maps columns 0 to 5 onto Monday through Saturday and column 6 takes
		// Sunday, giving a Monday-first week.
		final String[] days = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			TextBox title = new TextBox(context);
			title.setTitle(days[i == 6 ? 1 : i + 2]);
			// The last two columns, Saturday and Sunday, share the weekend color used for weekend
			// cells in getView.
			if (i == 6 || i == 5) {
				title.setBackgroundColor(0xff808970, 0);
			}
			layout.addView(title, params);
		}
		return layout;
	}
	
	/**
	 * Passing null stops taps from being reported.
	 */
	public void setOnDateChangedListener(OnDateChangedListener listener) {
		this.listener = listener;
	}
	
}
