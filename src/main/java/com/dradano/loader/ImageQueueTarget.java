/*
 * Describes a display target by its size, which is used in cache keys and decoding, and by how it
 * receives a bitmap.
 */
package com.dradano.loader;

import android.graphics.Bitmap;

/**
 * @deprecated
 */
@Deprecated
public interface ImageQueueTarget {

    int getWidth();
    int getHeight();
    void setImageBitmap(Bitmap bitmap);

}
