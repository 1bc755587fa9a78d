package com.dradano.bitmap;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.dradano.Wait;
import com.dradano.bitmap.loader.Resource;
import com.dradano.bitmap.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    /** Keeps the bitmap it was last given. */
    private static class Shown implements Target {
        Bitmap bitmap = null;

        @Override
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    @Test
    public void aRequestForTheShownBitmapLeavesItShown() {
        Manager manager = new Manager(new Resource(RuntimeEnvironment.getApplication()));
        final Shown target = new Shown();
        String card = String.valueOf(android.R.drawable.sym_contact_card);
        manager.request(target, card);
        Wait.until(() -> target.bitmap != null);
        Bitmap shown = target.bitmap;

        manager.request(target, card);
        assertSame(shown, target.bitmap);
    }
}
