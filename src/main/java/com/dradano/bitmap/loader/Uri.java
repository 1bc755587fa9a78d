/*
 * Fetches a bitmap from a URL by opening a connection and decoding its stream; an I/O failure
 * gives null, and the stream is closed either way.
 */
package com.dradano.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Uri implements Loader {

    public Bitmap load(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try (InputStream input = new URL(path).openConnection().getInputStream()) {
            bitmap = BitmapFactory.decodeStream(
                input,
                null, options
            );
        } catch (IOException e) {}
        return bitmap;
    }

}
