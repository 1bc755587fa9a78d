package com.dradano.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes from a local file path. An unreadable file yields null.
 */
public class File implements Loader {

    public Bitmap load(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(path), null, options);
        } catch (IOException e) {}
        return bitmap;
    }

}
