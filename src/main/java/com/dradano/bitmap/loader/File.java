/*
 * Decodes a bitmap from a local file path; a failure to open or read yields null, and the stream
 * is closed either way.
 */
package com.dradano.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

public class File implements Loader {

    public Bitmap load(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try (FileInputStream input = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } catch (IOException e) {}
        return bitmap;
    }

}
