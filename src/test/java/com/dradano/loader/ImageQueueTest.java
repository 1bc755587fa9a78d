/*
 * Tests ImageQueue, a shared instance that loads a URL's picture into an ImageView. Its loads run
 * when loaders.run() is called, and it answers a repeat request at once from its cache.
 * Drawing.bitmap reads back what a view shows. The second test drives ImageQueueCache alone: a
 * byte-limited least-recently-used store that recycles an evicted bitmap and clears the view
 * registered as showing it.
 */
package com.dradano.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dradano.Background;
import com.dradano.Drawing;

import imagehost.ImageHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageQueueTest {

    private static final String IMAGES = "http://bajeriai.lt/_f/img/jokes/paveiksleliai/";

    @Test
    public void queueLoadsIntoTheViewAndServesARepeatFromTheCache() throws Exception {
        Background loaders = new Background();
        ImageHost host = ImageHost.start();
        try {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            // getInstance hands back one shared queue, so its cache lasts beyond this test.
            ImageQueue.getInstance().queue(view, IMAGES + "6773.jpg");
            loaders.run();
            Bitmap loaded = Drawing.bitmap(view);
            assertEquals(180, loaded.getWidth());
            assertEquals(120, loaded.getHeight());

            ImageView again = new ImageView(RuntimeEnvironment.getApplication());
            ImageQueue.getInstance().queue(again, IMAGES + "6773.jpg");
            // No loader is queued for the repeat; the cached bitmap is set on the view at once, as
            // the same object.
            assertEquals(0, loaders.size());
            assertSame(loaded, Drawing.bitmap(again));

            ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
            // The view first shows a bitmap, so the null after the failed load proves the queue
            // cleared it.
            missing.setImageBitmap(loaded);
            ImageQueue.getInstance().queue(missing, IMAGES + "missing.jpg");
            assertEquals(1, loaders.size());
            loaders.run();
            assertNull(Drawing.bitmap(missing));
        } finally {
            host.stop();
        }
    }

    @Test
    public void cacheEvictsTheLeastRecentlyUsedPastItsByteLimit() {
        Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
        shown.setImageBitmap(b);
        // Each bitmap counts 400 bytes, so two fit.
        ImageQueueCache cache = new ImageQueueCache(1000);
        cache.item("a", a);
        cache.item("b", b);
        // Registering the view for "b" is what lets the eviction clear it.
        cache.target("b", new ImageQueueTargetImageView(shown));
        // Reading "a" makes it the most recently used, so adding "c" pushes out "b" instead.
        assertSame(a, cache.item("a"));

        cache.item("c", c);
        assertNull(cache.item("b"));
        assertNull(Drawing.bitmap(shown));
        assertTrue(b.isRecycled());
        assertSame(a, cache.item("a"));
        assertSame(c, cache.item("c"));
    }
}
