/*
 * Keeps a byte-limited pool of bitmaps that decodes can reuse as their pixel storage, recycling
 * the oldest entries when a new one would exceed the limit.
 */
package com.dradano.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.LinkedList;
import java.util.Queue;

public class Recycler {

    private int current = 0;
    private int max = 0;
    private Queue<Bitmap> recycled = new LinkedList<Bitmap>();
    private final Boolean lock = true;

    public Recycler(int maxMemory) {
        this.max = Math.max(0, maxMemory);
    }

    public void addRecycled(Bitmap bitmap) {
        if (bitmap != null) {
            int size = bitmap.getByteCount();
            synchronized (lock) {
                // evict the oldest pooled bitmaps until the new one fits
                while (current + size > max) {
                    Bitmap removed = recycled.poll();
                    if (removed == null) {
                        // The pool is empty and the bitmap alone exceeds the limit, so it is
                        // neither pooled nor recycled.
                        return;
                    }
                    // With max 100, current 80 and size 30, dropping an oldest entry of 50 leaves
                    // 30, and adding the new bitmap makes 60.
                    current -= removed.getByteCount();
                    removed.recycle();
                }
                if (current < 0) {
                    current = 0;
                }
                if (current + size > max) {
                    return;
                }
                recycled.add(bitmap);
                current += size;
            }
        }
    }

    public Bitmap getRecycled(BitmapFactory.Options options) {
        synchronized (lock) {
            // Expected decoded size: bounds of 400x300 with inSampleSize 2 need a pooled bitmap of
            // exactly 200x150.
            int width = options.outWidth / Math.max(1, options.inSampleSize);
            int height = options.outHeight / Math.max(1, options.inSampleSize);
            for (Bitmap bitmap : recycled) {
                if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                    // The loop returns right after removing, so iteration never continues over the
                    // changed queue.
                    recycled.remove(bitmap);
                    current -= bitmap.getByteCount();
                    return bitmap;
                }
            }
        }
        return null;
    }

}
