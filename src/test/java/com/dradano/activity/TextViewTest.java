package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.dradano.Drawing;
import com.dradano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
            drawn[i] = Drawing.pixels(samples[i]);
        }

        // Each effect taken away again gives other pixels than the sample shows with it.
        samples[1].setTextDrawable(null);
        assertFalse(drawn[1].sameAs(Drawing.pixels(samples[1])));
        samples[2].setInnerShadowLayer(0, 0, 0, 0);
        assertFalse(drawn[2].sameAs(Drawing.pixels(samples[2])));
        samples[4].setShadowLayer(0, 0, 0, 0);
        assertFalse(drawn[4].sameAs(Drawing.pixels(samples[4])));
    }
}
