/*
 * Adapts any object to ImageQueueTarget through a weak reference, so pending requests do not keep
 * it alive. Once the object is collected, bitmaps are dropped and its size reads as 0. Subclasses
 * supply the size and the way to show a bitmap. Equality and hash code follow the wrapped object,
 * so two wrappers of the same view count as one target for duplicate removal and for the cache's
 * target map.
 */
package com.dradano.loader;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * @deprecated
 */
@Deprecated
public abstract class ImageQueueTargetAbstract<T> implements ImageQueueTarget {

    private WeakReference<T> reference = null;
    /**
     * -1 means not yet measured. The first size read is kept, so a view measured as 0 before
     * layout stays 0 for this wrapper.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    public ImageQueueTargetAbstract(T object) {
        super();
        reference = new WeakReference<T>(object);
    }

    public void setImageBitmap(Bitmap bitmap) {
        T object = reference.get();
        if (object != null) {
            setImageBitmapToObject(object, bitmap);
        }
    }

    @Override
    public int getWidth() {
        if (cachedWidth == -1) {
            T object = reference.get();
            cachedWidth = object == null ? 0 : getWidth(object);
        }
        return cachedWidth;
    }

    @Override
    public int getHeight() {
        if (cachedHeight == -1) {
            T object = reference.get();
            cachedHeight = object == null ? 0 : getHeight(object);
        }
        return cachedHeight;
    }

    protected abstract int getHeight(T object);
    protected abstract int getWidth(T object);
    protected abstract void setImageBitmapToObject(T object, Bitmap bitmap);

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof ImageQueueTargetAbstract<?>) {
            T objectTemp = reference.get();
            // A collected referent is equal to nothing, not even itself.
            if (objectTemp != null) {
                equals = objectTemp.equals(((ImageQueueTargetAbstract<T>) object).reference.get());
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return reference.get() == null ? 0 : reference.get().hashCode();
    }

}
