/*
 * Decodes a bitmap from app resources, reading the path string as a decimal resource id.
 */
package com.dradano.bitmap.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Resource implements Loader {

    private Context context = null;

    public Resource(Context context) {
        if (context != null) {
            // Only the application context is kept; with no context every load returns null.
            this.context = context.getApplicationContext();
        }
    }

    public Bitmap load(String path, BitmapFactory.Options options) {
        if (context == null) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(path), options);
    }

}
