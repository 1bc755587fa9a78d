/*
 * Loads a bitmap for a URI at a requested width and height; ImageQueueLoader calls it on its
 * background thread.
 */
package com.dradano.loader;

import android.graphics.Bitmap;

/**
 * @deprecated
 */
@Deprecated
public interface ImageQueueImageLoader
{
    Bitmap getImageByUri(String uri, int width, int height);
}
