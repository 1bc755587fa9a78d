/*
 * Callback that receives the Date of a tapped calendar cell.
 */
package com.dradano.widget.calendar;

import java.util.Date;

public interface OnDateChangedListener {

	public void onDateChanged(Date date);
	
}
