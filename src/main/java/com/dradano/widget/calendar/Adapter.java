/*
 * Supplies a calendar's per-date views, reusing a passed-in view, tracks the active date, and
 * provides header and footer views plus observer registration.
 */
package com.dradano.widget.calendar;

import android.database.DataSetObserver;
import android.view.View;

import java.util.Date;

public interface Adapter {

	public void registerDataSetObserver(DataSetObserver observer);
	public void unregisterDataSetObserver(DataSetObserver observer);

	public View getView(View view, Date date);
	public void setActive (Date date);
	public Date getActive();
	public View getHeaderView ();
	public View getFooterView ();
	
}
