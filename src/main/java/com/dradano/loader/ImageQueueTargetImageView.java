/*
 * Binds queue targets to platform ImageViews, using each view's current laid-out width and height
 * and showing bitmaps through setImageBitmap.
 */
package com.dradano.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * @deprecated
 */
@Deprecated
public class ImageQueueTargetImageView extends ImageQueueTargetAbstract<ImageView>
{

    public ImageQueueTargetImageView(ImageView object)
    {
        super(object);
    }

    @Override
    protected void setImageBitmapToObject(ImageView object, Bitmap bitmap)
    {
        object.setImageBitmap(bitmap);
    }

    @Override
    protected int getWidth(ImageView object)
    {
        return object.getWidth();
    }

    @Override
    protected int getHeight(ImageView object)
    {
        return object.getHeight();
    }

}
