/*
 * An ImageView that loads its bitmap from a URL through a bitmap Manager shared by all instances
 * and shows an animated progress drawable until the bitmap arrives. setImageUrl marks the view as
 * preloading and asks the manager. setBitmap, the Target callback, passes the bitmap to
 * setImageBitmap, which ends preloading. While preloading, the scale type is forced to CENTER, and
 * the requested one is stored and restored afterwards.
 */
package com.dradano.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dradano.bitmap.Manager;
import com.dradano.bitmap.loader.Uri;
import com.dradano.bitmap.target.Target;
import com.dradano.drawable.DrawablePreloader;

public class ImageView extends android.widget.ImageView implements Target {

    /**
     * Created by the first instance and shared by all later ones.
     */
    private static Manager manager = null;

    private boolean preloader = false;
    private Drawable progressDrawable = null;
    private android.widget.ImageView.ScaleType scaleType = android.widget.ImageView.ScaleType.CENTER;
    private boolean ignoreNullBitmap = false;

    public ImageView(Context context) {
        super(context);
        initialize();
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        if (manager == null) {
            manager = new Manager(new Uri(), 0.2f);
        }
        // Reread because the field initializer runs after the superclass constructor and would
        // otherwise discard a scale type set from layout attributes.
        scaleType = getScaleType();
        setProgressDrawableDefault();
    }

    public void setProgressDrawableDefault() {
        setProgressDrawable(new DrawablePreloader(getContext().getApplicationContext()));
    }

    public void setProgressDrawable(Drawable drawable) {
        // The old drawable's animation is stopped before it is replaced.
        if (this.progressDrawable != null && this.progressDrawable instanceof Animatable) {
            ((Animatable)this.progressDrawable).stop();
        }
        this.progressDrawable = drawable;
    }

    public void setImageUrl(String url) {
        preloader = true;
        // A null bitmap delivered during the request itself is ignored. A real bitmap delivered
        // then ends preloading before the check below.
        ignoreNullBitmap = true;
        manager.request(this, url);
        ignoreNullBitmap = false;
        // Bitmap was not delivered synchronously, show the preloader meanwhile
        if (preloader) {
            setPreloader(true);
        }
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        // Outside setImageUrl, any call, even with null, ends preloading and restores the stored
        // scale type.
        if (!ignoreNullBitmap || bitmap != null) {
            preloader = false;
            setPreloader(false);
            super.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (preloader) {
            // The animated preloader is shown only while the window is visible. The preloader flag
            // stays set, so the preloader returns when the window is visible again.
            setPreloader(visibility == View.VISIBLE);
        }
    }

    private void setPreloader(boolean drawablePreloader) {
        if (this.progressDrawable != null && this.progressDrawable instanceof Animatable) {
            if (drawablePreloader) {
                // Started in a post so the drawable is already set on the view. preloader is
                // checked again because a bitmap may arrive first.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (preloader) {
                            ((Animatable)progressDrawable).start();
                        }
                    }
                });
            } else {
                ((Animatable)this.progressDrawable).stop();
            }
        }
        this.setImageDrawable(drawablePreloader ? this.progressDrawable : null);
        super.setScaleType(drawablePreloader ? android.widget.ImageView.ScaleType.CENTER : this.scaleType);
    }

    @Override
    public void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // While preloading, the value is only stored, and it is applied when the preloader is
        // removed.
        if (!preloader) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.setImageBitmap(bitmap);
    }
}
