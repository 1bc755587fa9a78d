/*
 * A box that draws a bordered rectangle with a title centered in it, using its own colors and
 * sizes instead of the View background. onDraw picks the pressed fill color from the drawable
 * state, and drawableStateChanged redraws on presses when the view is clickable. The setters only
 * store values, which onDraw uses the next time the view draws.
 */
package com.dradano.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TextBox extends View {

    private int colorBorder = 0xff333333;
    private int sizeBorder = 1;

    private int colorBackground = 0xffaaaaaa;
    private int colorBackgroundPressed = 0xffdddddd;

    private int colorText = 0xff000000;
    /**
     * Text size in pixels, as passed to Paint.setTextSize.
     */
    private int sizeText = 12;

    private String title = "";

    private Paint paint = new Paint();
    private Rect bounds = new Rect();
    private Rect boundsText = new Rect();

    public TextBox(Context context) {
        super(context);
    }

    public TextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Overrides the View method without calling it, so only the box fill changes and the pressed
     * color is kept.
     */
    @Override
    public void setBackgroundColor(int color) {
        setBackgroundColor(color, colorBackgroundPressed);
    }

    public void setBackgroundColor(int color, int colorPressed) {
        colorBackground = color;
        colorBackgroundPressed = colorPressed;
    }

    public void setBorder(int color) {
        setBorder(color, sizeBorder);
    }

    public void setBorder(int color, int size) {
        colorBorder = color;
        sizeBorder = size;
    }

    public void setTextColor(int color) {
        colorText= color;
    }

    public void setTextSize(int size) {
        sizeText = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        boolean pressed = false;
        // Only a clickable view shows the pressed color.
        if (isClickable()) {
            int[] states = getDrawableState();
            for (int i = 0; i < states.length; i ++) {
                if (states[i] == android.R.attr.state_pressed) {
                    pressed = true;
                    break;
                }
            }
        }

        getDrawingRect(bounds);

        // reset makes the style FILL, so the first rectangle fills the whole area in the border
        // color. The inset fill below then leaves a frame sizeBorder wide.
        paint.reset();
        paint.setColor(colorBorder);
        canvas.drawRect(
                bounds,
                paint
        );
        paint.setColor(pressed ? colorBackgroundPressed : colorBackground);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(
                bounds.left + sizeBorder,
                bounds.top + sizeBorder,
                bounds.right - sizeBorder,
                bounds.bottom - sizeBorder,
                paint
        );

        paint.setColor(colorText);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sizeText);
        // Text bounds are relative to the baseline origin, so subtracting their center from the
        // view's center centers the glyphs. Example: a 100×40 view with text bounds 1..41 by
        // −10..0 draws at x 50 − 21 = 29, baseline 20 − (−5) = 25.
        paint.getTextBounds(title, 0, title.length(), boundsText);
        canvas.drawText(
                title,
                Math.round(bounds.centerX() - boundsText.centerX()),
                Math.round(bounds.centerY() - boundsText.centerY()),
                paint
        );
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Shows the number itself as text; it is not treated as a string resource id.
     */
    public void setTitle(int title) {
        this.setTitle(String.valueOf(title));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isClickable()) {
            invalidate();
        }
    }
}
