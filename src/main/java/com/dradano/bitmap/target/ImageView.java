/*
 * Adapts a platform ImageView to the Target interface, so each bitmap passed to setBitmap is shown
 * in that view.
 */
package com.dradano.bitmap.target;

import android.graphics.Bitmap;

public class ImageView implements Target {

	private android.widget.ImageView view = null;
	
	public ImageView(android.widget.ImageView view) {
		super();
		this.view = view;
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}
	
}
