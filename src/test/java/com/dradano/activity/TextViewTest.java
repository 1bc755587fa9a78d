/*
 * Renders the five custom TextViews of the TextView sample in native graphics mode. One test
 * compares the pixels of samples 1, 2 and 4 before and after each effect is removed. Another
 * checks under xhdpi that every text size equals 26 sp converted by the display metrics. The last
 * draws red text with a half-transparent blue outer shadow and looks for any blue pixel.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dradano.Drawing;
import com.dradano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewTest {

    @Test
    public void eachEffectChangesWhatIsDrawn() {
        TextView activity = Robolectric.setupActivity(TextView.class);
        ViewGroup container = activity.findViewById(R.id.container);
        assertEquals(5, container.getChildCount());
        com.dradano.widget.TextView[] samples = new com.dradano.widget.TextView[5];
        Bitmap[] drawn = new Bitmap[5];
        for (int i = 0; i < 5; i++) {
            samples[i] = (com.dradano.widget.TextView) container.getChildAt(i);
            // Pixels are captured here, once, before any effect is removed.
            drawn[i] = Drawing.pixels(samples[i]);
        }

        // Each effect taken away again gives other pixels than the sample shows with it.
        samples[1].setTextDrawable(null);
        assertFalse(drawn[1].sameAs(Drawing.pixels(samples[1])));
        // A zero radius, zero offsets and a zero colour switch the inner shadow off.
        samples[2].setInnerShadowLayer(0, 0, 0, 0);
        assertFalse(drawn[2].sameAs(Drawing.pixels(samples[2])));
        // The same zero arguments switch the outer shadow off.
        samples[4].setShadowLayer(0, 0, 0, 0);
        assertFalse(drawn[4].sameAs(Drawing.pixels(samples[4])));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void samplesAre26ScaledPixelsHigh() {
        TextView activity = Robolectric.setupActivity(TextView.class);
        ViewGroup container = activity.findViewById(R.id.container);
        // At xhdpi the density is 2, so with a font scale of 1 the expected size is 52 pixels.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < 5; i++) {
            // The 0.01 tolerance absorbs float rounding.
            assertEquals(size, ((android.widget.TextView) container.getChildAt(i)).getTextSize(), 0.01f);
        }
    }

    @Test
    public void aHalfTransparentOuterShadowKeepsItsColour() {
        TextView activity = Robolectric.setupActivity(TextView.class);
        com.dradano.widget.TextView text = new com.dradano.widget.TextView(activity);
        text.setText("Sample");
        text.setTextColor(0xffff0000);
        text.setShadowLayer(4, 0, 0, 0x7f0000ff);
        // UNSPECIFIED passed as a whole spec has the value 0 in unspecified mode, so the text
        // measures at its natural size.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        Bitmap drawn = Drawing.pixels(text);
        boolean blue = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Any pixel with a non-zero blue channel counts, and the red text has no blue of
                // its own, so blue can only come from the shadow.
                blue |= Color.blue(drawn.getPixel(x, y)) > 0;
            }
        }
        assertTrue(blue);
    }
}
