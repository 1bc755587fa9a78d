/*
 * Implements the shared half of the calendar Adapter: one active date, a DataSetObservable that
 * holds the registered observers, and null header and footer views. getView is left to subclasses.
 * setActive stores the date before it fires notifyChanged, so any observer that reads getActive
 * during the notification sees the new value.
 */
package com.dradano.widget.calendar;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import java.util.Date;

/**
 * Keeps the active date and tells the registered observers when it changes; subclasses make the
 * cells.
 */
public abstract class BaseAdapter implements Adapter {

	/**
	 * Protected so subclasses can build their cell views with it, as the anonymous adapter in
	 * CalendarTest does.
	 */
	protected Context context = null;
	/**
	 * Null until setActive is first called, and getActive returns null until then.
	 */
	private Date active = null;
	private DataSetObservable observable = new DataSetObservable();

	public BaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	@Override
	public void setActive(Date date) {
		active = date;
		// A new active date can be another month, so the calendar lays itself out again.
		observable.notifyChanged();
	}

	@Override
	public Date getActive() {
		return active;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public View getFooterView() {
		return null;
	}

}
