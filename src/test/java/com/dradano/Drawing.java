/*
 * Static helpers that render a view inside a test and return what it drew. bitmap reads an
 * ImageView's drawable directly, pixels draws the view into an ARGB bitmap of its laid-out size,
 * and text draws onto a canvas and returns the last text event that its shadow recorded.
 */
package com.dradano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

/**
 * What a view shows: the bitmap of an image view, or a laid-out view's pixels (native graphics)
 * or the text it draws (legacy graphics).
 */
public final class Drawing {

    public static Bitmap bitmap(View imageView) {
        // Throws ClassCastException if the view is not an ImageView, and returns null when the
        // drawable is missing or is not a BitmapDrawable.
        Drawable drawable = ((android.widget.ImageView) imageView).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public static Bitmap pixels(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static ShadowCanvas.TextHistoryEvent text(View view) {
        // Each side is clamped to at least 1, so a view that has not been laid out can still be
        // drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = Shadows.shadowOf(canvas);
        // Index count minus 1 is the last drawText call, so for a view that draws several strings
        // only the final one is returned.
        return shadow.getDrawnTextEvent(shadow.getTextHistoryCount() - 1);
    }
}
