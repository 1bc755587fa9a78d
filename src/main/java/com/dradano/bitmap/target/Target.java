/*
 * Receives a bitmap to display; the ImageView class in this package forwards it to a widget.
 */
package com.dradano.bitmap.target;

import android.graphics.Bitmap;

public interface Target {

	void setBitmap(Bitmap bitmap);
	
}
