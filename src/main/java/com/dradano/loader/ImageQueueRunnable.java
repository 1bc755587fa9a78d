/*
 * Runnable that carries one payload object; ImageQueue passes the key, target and bitmap in an
 * array.
 */
package com.dradano.loader;

/**
 * @deprecated
 */
@Deprecated
public abstract class ImageQueueRunnable implements Runnable
{

    protected Object data = null;

    public ImageQueueRunnable(Object data)
    {
        super();
        this.data = data;
    }

}
