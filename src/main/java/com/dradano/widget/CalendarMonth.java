/*
 * Lays out a month as a grid of square day cells, seven columns with weeks starting on Monday,
 * between an optional header and footer supplied by an Adapter. The adapter's active date decides
 * the month. onMeasure picks the cell size and the total size. onLayout relies on that cellSize
 * and asks the adapter for one view per cell, passing back the view it returned before. A data
 * change from the adapter requests a new layout.
 */
package com.dradano.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.View;
import android.view.ViewGroup;

import com.dradano.widget.calendar.Adapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarMonth extends ViewGroup {

	private Adapter adapter = null;
	/**
	 * Cell views by grid position, kept between layouts and passed back to the adapter for reuse.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private DataSetObserver observer = null;
	/**
	 * Computed in onMeasure and used by onLayout.
	 */
	private int cellSize = 0;
	private int cellSizeStatic = 0;
	/**
	 * Shared scratch calendar, reset from the active date at the start of each measure and layout.
	 */
	private Calendar calendar = null;

	public CalendarMonth(Context context) {
		super(context);
		initialize();
	}

	public CalendarMonth(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CalendarMonth(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		calendar = Calendar.getInstance();
		observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				requestLayout();
			}			
		};
	}
	
	/**
	 * A size above zero overrides the computed one even when the grid then does not fit; zero
	 * restores the computed size.
	 */
	public CalendarMonth setCellSize(int size) {
		cellSizeStatic = size;
		return this;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adapter == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int heightCounted = 0;
			// Header and footer are first measured at the full width only to learn how much height
			// they leave for the grid.
			View header = adapter.getHeaderView();
			if (header != null) {
				header.measure(
						MeasureSpec.makeMeasureSpec(
								width,
								MeasureSpec.EXACTLY
						),
						MeasureSpec.makeMeasureSpec(
								0,
								MeasureSpec.UNSPECIFIED
						)
				);
				height -= header.getMeasuredHeight();
				heightCounted += header.getMeasuredHeight();
			}
			View footer = adapter.getFooterView();
			if (footer != null) {
				footer.measure(
						MeasureSpec.makeMeasureSpec(
								width,
								MeasureSpec.EXACTLY
						),
						MeasureSpec.makeMeasureSpec(
								0,
								MeasureSpec.UNSPECIFIED
						)
				);
				height -= footer.getMeasuredHeight();
				heightCounted += footer.getMeasuredHeight();
			}

			calendar.setTime(adapter.getActive());
			MonthDisplayHelper helper = new MonthDisplayHelper(
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					Calendar.MONDAY
			);
			// Rows the month spans: the row index of its last day plus one. Example: a 31-day
			// month starting on Sunday has offset 6, so day 31 falls in cell 36, row 5, giving six
			// rows.
			int rowsTotal = helper.getRowOf(helper.getNumberOfDaysInMonth()) + 1;
			// Cells are a seventh of the width, shrunk to fit the remaining height. Example: width
			// 700 with 400 px left for 5 rows gives 100, then 80, so the grid becomes 560 wide.
			cellSize = width / 7;
			if (cellSize * rowsTotal > height) {
				cellSize = height / rowsTotal;
			}
			if (cellSizeStatic > 0) {
				cellSize = cellSizeStatic;
			}
			width = cellSize * 7;
			// Measured again at the narrowed grid width so header and footer line up with the
			// cells.
			if (header != null) {
				header.measure(
						MeasureSpec.makeMeasureSpec(
								width,
								MeasureSpec.EXACTLY
						),
						MeasureSpec.makeMeasureSpec(
								0,
								MeasureSpec.UNSPECIFIED
						)
				);
			}
			if (footer != null) {
				footer.measure(
						MeasureSpec.makeMeasureSpec(
								width,
								MeasureSpec.EXACTLY
						),
						MeasureSpec.makeMeasureSpec(
								0,
								MeasureSpec.UNSPECIFIED
						)
				);
			}
			// The height adds the header and footer heights from their first measure.
			setMeasuredDimension(
					width,
					cellSize * rowsTotal + heightCounted
			);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter != null) {
			Date active = adapter.getActive();
			calendar.setTime(active);
			MonthDisplayHelper helper = new MonthDisplayHelper(
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					Calendar.MONDAY
			);
			// Example for the step below: with the 10th active and offset 2, it goes back 12 days,
			// to the day before the grid's first cell.
			// Move to the day before the first cell of the grid
			calendar.add(
					Calendar.DATE,
					-(helper.getOffset() + calendar.get(Calendar.DATE))
			);
			// Centers the grid horizontally. Example: 720 px wide with 80 px cells gives 360 − 280
			// = 80.
			int startX = (int)Math.round(
					((r - l) * 0.5) - (cellSize * 7 * 0.5)
			);
			int x = startX;
			int y = 0;
			int position = 0;
			int rowsTotal = helper.getRowOf(helper.getNumberOfDaysInMonth()) + 1;
			View view = null;
			View header = adapter.getHeaderView();
			if (header != null) {
				// Attached only once, without requesting another layout.
				if (header.getParent() == null) {
					addViewInLayout(
							header,
							-1,
							null,
							true
					);
				}
				header.layout(
						x,
						0,
						header.getMeasuredWidth() + x, 
						header.getMeasuredHeight()
				);
				y = header.getMeasuredHeight();
			}
			for (int row = 0; row < rowsTotal; row ++) {
				for (int col = 0; col < 7; col ++) {
					// The first step lands on the grid's first cell, which is a day of the
					// previous month when the offset is above zero.
					calendar.add(Calendar.DATE, 1);
					View convertView = null;
					// Positions are visited in the same order on every layout, so each cell gets
					// back the view it had.
					if (views.size() > position) {
						convertView = views.get(position);
					}
					view = adapter.getView(
							convertView,
							calendar.getTime()
					);

					// A different view from the adapter replaces the old one as a child; the same
					// view is only invalidated so it redraws with its new date.
					if (!view.equals(convertView)) {
						if (convertView != null) {
							removeView(convertView);
						}
						addViewInLayout(view, -1, null, true);
					} else {
						view.invalidate();
					}
					if (position < views.size()) {
						views.set(position, view);
					} else {
						views.add(position, view);
					}

					// A reused view may have been hidden by an earlier month with fewer rows.
					view.setVisibility(View.VISIBLE);
					// Measured at the cell size, so a cell with children of its own lays them out.
					view.measure(
							MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY)
					);
					view.layout(
							x,
							y,
							cellSize + x,
							cellSize + y
					);
					x += cellSize;
					position ++;
				}
				x = startX;
				y += cellSize;
			}
			// Views past this month's cells, left over from a month with more rows, are hidden
			// rather than removed so they can be reused.
			while (position < views.size()) {
				views.get(position).setVisibility(View.GONE);
				position ++;
			}
			view = adapter.getFooterView();
			if (view != null) {
				if (view.getParent() == null) {
					addViewInLayout(
							view,
							-1,
							null,
							true
					);
				}
				// Placed below the last row at the grid's left edge, since x was reset after that
				// row.
				view.layout(
						x,
						y,
						view.getMeasuredWidth() + x,
						view.getMeasuredHeight() + y
				);
			}
		}
	}
	
	/**
	 * Moves the data observer from the old adapter to the new one; a null adapter only detaches
	 * the old one.
	 */
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
			requestLayout();
		}
	}
	
    
    
}
