/*
 * Exercises Manager, which takes a Target and a path and later hands that target a bitmap, using
 * Shown as a target that records its latest bitmap and squares as a Loader that makes a square
 * whose side is the path. The budget tests call loads.run() after each request so the load has
 * finished before the asserts. They then check which targets keep their bitmaps, which are set
 * back to null, and when an evicted bitmap comes back to squares as inBitmap. The last test drives
 * Recycler alone, matching pooled bitmaps to decoded sizes.
 */
package com.dradano.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dradano.Background;
import com.dradano.Wait;
import com.dradano.bitmap.loader.Loader;
import com.dradano.bitmap.loader.Resource;
import com.dradano.bitmap.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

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

    private static Bitmap square(int side) {
        return Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aRequestForTheShownBitmapLeavesItShown() {
        Manager manager = new Manager(new Resource(RuntimeEnvironment.getApplication()));
        final Shown target = new Shown();
        // Resource takes a drawable id written as a decimal string, so the id is turned into text.
        String card = String.valueOf(android.R.drawable.sym_contact_card);
        manager.request(target, card);
        Wait.until(() -> target.bitmap != null);
        Bitmap shown = target.bitmap;

        // No wait follows this repeat, so the assert holds only if the request leaves the target's
        // bitmap object in place rather than clearing it for a fresh load.
        manager.request(target, card);
        assertSame(shown, target.bitmap);
    }

    /**
     * Every bitmap squares hands back, in order, so tests can check which object a target got or
     * whether the last one was recycled.
     */
    private final List<Bitmap> created = new ArrayList<>();

    /** The path is the side of a square bitmap; a pooled bitmap handed in is filled instead. */
    private final Loader squares = (path, options) -> {
        int side = Integer.parseInt(path);
        // On the bounds pass only the size is reported and null returned, as BitmapFactory does
        // with inJustDecodeBounds.
        if (options.inJustDecodeBounds) {
            options.outWidth = side;
            options.outHeight = side;
            return null;
        }
        // A pooled inBitmap is returned as it is, whatever its size, so the same object shows up
        // again in created.
        created.add(options.inBitmap != null ? options.inBitmap : square(side));
        return created.get(created.size() - 1);
    };

    @Test
    public void shownBitmapsStayWithinTheBudgetAndEvictedOnesAreReused() {
        Background loads = new Background();
        // A 10x10 bitmap counts 400 bytes: two are shown at most, two more are pooled.
        Manager manager = new Manager(squares, 1000, 1000);
        Shown[] targets = {new Shown(), new Shown(), new Shown(), new Shown()};
        for (int i = 0; i < 3; i++) {
            manager.request(targets[i], "10");
            loads.run();
        }
        // The third 400-byte load would make 1200 bytes, so the oldest shown target, targets[0],
        // loses its bitmap.
        assertNull(targets[0].bitmap);
        assertNotNull(targets[1].bitmap);
        assertNotNull(targets[2].bitmap);

        manager.request(targets[3], "10");
        loads.run();
        // The bitmap evicted from targets[0] was pooled and handed back as inBitmap, so targets[3]
        // shows that very object while the oldest remaining target, targets[1], is cleared.
        assertSame(created.get(0), targets[3].bitmap);
        assertNull(targets[1].bitmap);

        Shown huge = new Shown();
        // A 20x20 bitmap counts 20 * 20 * 4 = 1600 bytes, more than the whole budget of 1000.
        manager.request(huge, "20");
        loads.run();
        assertNull(huge.bitmap);
        // The oversized bitmap ends up recycled, never shown, and both shown targets are cleared
        // as well.
        assertTrue(created.get(created.size() - 1).isRecycled());
        assertNull(targets[2].bitmap);
        assertNull(targets[3].bitmap);
    }

    @Test
    public void aNewPathForATargetStillLoadingReplacesTheOldOne() {
        Background loads = new Background();
        Manager manager = new Manager(squares, 2000, 2000);
        Shown target = new Shown();
        manager.request(target, "10");
        manager.request(target, "20");
        loads.run();
        // Both requests come before any load runs, so only the later path reaches the target.
        assertEquals(20, target.bitmap.getWidth());

        // Evicting the oldest shown bitmap makes room for another target's.
        manager.request(new Shown(), "10");
        loads.run();
        // The 1600 bytes of the 20x20 plus the 400 of the new 10x10 make exactly 2000. The target
        // keeps its bitmap only if the replaced "10" request left nothing counted against the
        // budget.
        assertNotNull(target.bitmap);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recyclerHandsBackAPooledBitmapOfTheDecodedSizeAndEvictsItsOldest() {
        Recycler recycler = new Recycler(1000);
        Bitmap oldest = square(10);
        Bitmap square = square(10);
        Bitmap wide = Bitmap.createBitmap(20, 5, Bitmap.Config.ARGB_8888);
        recycler.addRecycled(oldest);
        recycler.addRecycled(square);
        recycler.addRecycled(wide);
        // Three 400-byte bitmaps make 1200 bytes against a pool of 1000, so the first one added is
        // evicted and recycled.
        assertTrue(oldest.isRecycled());
        assertFalse(square.isRecycled());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 40;
        options.outHeight = 10;
        options.inSampleSize = 2;
        // 40x10 decoded at inSampleSize 2 comes out at 20x5, the size of wide.
        assertSame(wide, recycler.getRecycled(options));
        options.outWidth = 10;
        options.inSampleSize = 1;
        assertSame(square, recycler.getRecycled(options));
        // The one 10x10 bitmap was handed out by the previous call, so the pool has none left.
        assertNull(recycler.getRecycled(options));

        Bitmap larger = square(20);
        recycler.addRecycled(larger);
        // At 1600 bytes the bitmap is larger than the pool, so it is neither recycled nor kept,
        // and the next lookup for 20x20 finds nothing.
        assertFalse(larger.isRecycled());
        options.outWidth = 20;
        options.outHeight = 20;
        assertNull(recycler.getRecycled(options));
    }
}
