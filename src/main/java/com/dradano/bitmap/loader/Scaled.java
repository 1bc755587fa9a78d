/*
 * Makes the wrapped loader's bitmaps come out at a fixed width and height. A bounds-only call
 * reports that size without loading anything, so the pooled bitmap picked for reuse matches the
 * final size.
 */
package com.dradano.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Scaled implements Loader {
	
	private Loader loader = null;
	private int width = 0;
	private int height = 0;

    public Scaled(Loader loader, int width, int height) {
    	this.loader = loader;
    	this.width = width;
    	this.height = height;
    }

    public Bitmap load(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (options.inJustDecodeBounds) {
            options.outWidth = width;
            options.outHeight = height;
        }
        else {
            Bitmap originalBitmap = options.inBitmap;
            // The pooled bitmap is held back from the inner decode, which comes out at the source
            // size, and kept for the final decode.
            options.inBitmap = null;
            bitmap = loader.load(path, options);
            if (bitmap == null) {
                return null;
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            if (!bitmap.equals(scaledBitmap)) {
                bitmap.recycle();
                options.inBitmap = originalBitmap;
                // Re-encoding the scaled bitmap and decoding it with the original options lets the
                // result be written into the pooled bitmap.
                ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                scaledBitmap.recycle();
                byte[] streamBytes = stream.toByteArray();
                try {stream.close();} catch (IOException e) {}
                bitmap = BitmapFactory.decodeByteArray(streamBytes, 0, streamBytes.length, options);
            }
        }
        return bitmap;
    }
}
