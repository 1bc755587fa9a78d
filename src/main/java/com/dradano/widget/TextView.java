/*
 * Draws a TextView whose glyphs can be filled with a Drawable, given an inner shadow and ringed by
 * an outer shadow, each built in offscreen ARGB_8888 bitmaps sized to the drawing rect. onDraw
 * fills bounds and calls drawWithOuterShadow, which draws the glyphs through drawWithDrawable or
 * drawWithInnerShadow and then lays the outer shadow on top. Outer shadow values given to
 * setShadowLayer are kept in the shadow array rather than passed on, so the base class renders
 * plain text that these methods composite.
 */
package com.dradano.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    private Drawable drawable = null;

    private float shadowRadius = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;
    private int shadowColor = 0;

    /**
     * Outer shadow parameters in setShadowLayer order: radius, dx, dy, color; a radius above 0
     * turns the outer shadow on.
     */
    private double[] shadow = new double[4];

    private Rect boundsOld = new Rect();
    /**
     * Drawing rect of the current pass; every offscreen bitmap takes its size and it is both
     * source and destination rect for the bitmap copies.
     */
    private Rect bounds = new Rect();
    /**
     * Reused target rect for the inner shadow: bounds shifted by the shadow offset.
     */
    private Rect boundsShadow = new Rect();
    /**
     * Masking paint; initialize gives it DST_IN, so drawing the text bitmap with it keeps only
     * pixels under the glyphs.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Inner shadow paint whose xfermode and mask filter drawWithInnerShadow switches between its
     * steps.
     */
    private Paint paintShadow = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextView(Context context) {
        super(context);
        initialize(null, 0);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs, defStyle);
    }

    private void initialize(AttributeSet attrs, int defStyle) {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Each attribute is read through its own single-entry TypedArray, so index 0 always means
        // that attribute; a missing one yields 0, which leaves the outer shadow off.
        if (attrs != null) {
            // Load attributes
            final TypedArray radiusArray = getContext().obtainStyledAttributes(
                    attrs, new int[] { android.R.attr.shadowRadius }, defStyle, 0);
            final TypedArray dxArray = getContext().obtainStyledAttributes(
                    attrs, new int[] { android.R.attr.shadowDx }, defStyle, 0);
            final TypedArray dyArray = getContext().obtainStyledAttributes(
                    attrs, new int[] { android.R.attr.shadowDy }, defStyle, 0);
            final TypedArray colorArray = getContext().obtainStyledAttributes(
                    attrs, new int[] { android.R.attr.shadowColor }, defStyle, 0);

            setShadowLayer(
                    radiusArray.getFloat(0, 0),
                    dxArray.getFloat(0, 0),
                    dyArray.getFloat(0, 0),
                    colorArray.getColor(0, 0)
            );

            radiusArray.recycle();
            dxArray.recycle();
            dyArray.recycle();
            colorArray.recycle();

        }
    }

    /**
     * A null drawable returns drawWithDrawable to plain text rendering.
     */
    public void setTextDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    /**
     * Radius and color only take effect when dx or dy is nonzero, because drawWithOuterShadow
     * skips the inner shadow pass for a zero offset.
     */
    public void setInnerShadowLayer(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(bounds);
        drawWithOuterShadow(canvas);
        boundsOld.set(bounds);
    }

    /**
     * Must run after onDraw has filled bounds; Bitmap.createBitmap throws for a zero width or
     * height.
     */
    protected Bitmap createBitmapDraw() {
        return Bitmap.createBitmap(
            bounds.width(), bounds.height(),
            Bitmap.Config.ARGB_8888
        );
    }

    protected void drawWithOuterShadow(Canvas canvas) {
        if (shadowDx == 0 && shadowDy == 0) {
            drawWithDrawable(canvas);
        } else {
            drawWithInnerShadow(canvas);
        }
        // The outer shadow comes from a second rendering of the base text: the glyph alpha is
        // drawn with the shadow layer, then erased again with CLEAR, leaving only the shadow
        // outside the glyphs to lay over the text already on the canvas.
        if (shadow[0] > 0) {
            Bitmap bitmapDraw = createBitmapDraw();
            Canvas canvasDraw = new Canvas(bitmapDraw);
            super.onDraw(canvasDraw);
            Paint paintOuterShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintOuterShadow.setShadowLayer((float) shadow[0], (float) shadow[1], (float) shadow[2], (int) shadow[3]);
            Bitmap bitmapAlpha = bitmapDraw.extractAlpha();
            canvasDraw.drawBitmap(
                    bitmapAlpha,
                    bounds, bounds, paintOuterShadow
            );
            paintOuterShadow.setShadowLayer(0, 0, 0, 0);
            paintOuterShadow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvasDraw.drawBitmap(
                    bitmapAlpha,
                    bounds, bounds, paintOuterShadow
            );
            // A fresh pair of bitmaps is allocated on every draw, so both are recycled right after
            // use.
            canvas.drawBitmap(bitmapDraw, bounds, bounds, null);
            bitmapDraw.recycle();
            bitmapAlpha.recycle();
        }
    }

    /**
     * A shadowColor layer has a blurred copy of the glyph shape, shifted by dx and dy, erased from
     * it and is then cut down to the glyphs, so color remains only along glyph edges on the side
     * opposite the offset.
     */
    protected void drawWithInnerShadow(Canvas canvas) {
        Bitmap bitmapDraw = createBitmapDraw();
        Canvas canvasDraw = new Canvas(bitmapDraw);
        drawWithDrawable(canvasDraw);
        Bitmap bitmapShadow = createBitmapDraw();
        Canvas canvasShadow = new Canvas(bitmapShadow);
        canvasShadow.drawColor(shadowColor);
        boundsShadow.set(bounds);
        // Rect fields are ints, so the compound assignment truncates the float offset: left 0 with
        // dx 2.7 becomes 2.
        boundsShadow.left += shadowDx;
        boundsShadow.right += shadowDx;
        boundsShadow.top += shadowDy;
        boundsShadow.bottom += shadowDy;
        paintShadow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The blur mask softens the edge of the erased shape, which gives the shadow its gradient.
        paintShadow.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        Bitmap bitmapAlpha = bitmapDraw.extractAlpha();
        canvasShadow.drawBitmap(
                bitmapAlpha,
                bounds, boundsShadow, paintShadow
        );
        paintShadow.setMaskFilter(null);
        // DST_IN keeps the remaining color only where bitmapDraw has glyph pixels.
        paintShadow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvasShadow.drawBitmap(bitmapDraw, bounds, bounds, paintShadow);
        // Glyphs go down first so the masked shadow layer sits on top of them.
        canvas.drawBitmap(bitmapDraw, bounds, bounds, null);
        canvas.drawBitmap(bitmapShadow, bounds, bounds, null);
        bitmapDraw.recycle();
        bitmapShadow.recycle();
        bitmapAlpha.recycle();
    }

    /**
     * With a drawable, the text is rendered offscreen and a mask bitmap is created from it; the
     * bitmap is then cleared, filled by the drawable stretched over bounds, and the DST_IN paint
     * keeps the drawable only where the mask has alpha, replacing the text color.
     */
    protected void drawWithDrawable(Canvas canvas) {
        if (drawable == null) {
            super.onDraw(canvas);
        } else {
            Bitmap bitmapDraw = createBitmapDraw();
            Canvas canvasDraw = new Canvas(bitmapDraw);
            super.onDraw(canvasDraw);
            Bitmap bitmapMask = Bitmap.createBitmap(bitmapDraw);
            canvasDraw.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawable.setBounds(bounds);
            drawable.draw(canvasDraw);
            canvasDraw.drawBitmap(bitmapMask, bounds, bounds, paint);
            canvas.drawBitmap(bitmapDraw, bounds, bounds, null);
            bitmapDraw.recycle();
            bitmapMask.recycle();
        }
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // Field initializers run after the superclass constructor, so a call made from there finds
        // shadow null and is skipped; initialize reads the shadow attributes again afterwards.
        // Super is not called, so these values reach only drawWithOuterShadow.
        if (shadow != null) {
            shadow[0] = radius;
            shadow[1] = dx;
            shadow[2] = dy;
            shadow[3] = color;
        }
    }
}
