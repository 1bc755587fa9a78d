/*
 * Common contract: turn a path string and decode options into a bitmap.
 */
package com.dradano.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface Loader {

    public Bitmap load(String path, BitmapFactory.Options options);

}
