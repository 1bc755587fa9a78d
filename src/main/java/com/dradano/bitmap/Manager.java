/*
 * Loads bitmaps for display targets one at a time on a background task, keeping shown bitmaps
 * under one byte budget and handing evicted or stale ones to a Recycler pool for reuse in later
 * decodes. request records the newest path per target and pushes the target on a stack, so the
 * most recently requested target loads next. loadNext pops it, decodes bounds and then pixels, and
 * on completion shows, pools or recycles the bitmap before starting the next load. A target
 * already showing the requested path is skipped, and any earlier bitmap on it is unloaded first.
 */
package com.dradano.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dradano.bitmap.loader.Loader;
import com.dradano.bitmap.target.Target;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;

public class Manager {

    private Loader loader = null;
    /**
     * Pending requests: the latest path wanted by each target that is not yet being loaded.
     */
    private Map<Target, String> map = new HashMap<Target, String>();
    /**
     * Load order of pending targets; the top is the newest request.
     */
    private Stack<Target> mapOrder = new Stack<Target>();
    private final Boolean lock = true;
    private int memoryLoaded = 0;
    private int maxMemoryLoaded = 0;
    /**
     * Shown bitmaps as {target, bitmap, path} entries, oldest first; guarded by lock.
     */
    private Queue<Object[]> loaded = new LinkedList<Object[]>();
    /**
     * True while a background decode runs, so at most one load is in flight.
     */
    private boolean loading = false;
    private Recycler recycler = null;

    public Manager(Loader loader, int maxMemoryLoaded, int maxMemoryRecycled) {
        this.loader = loader;
        this.maxMemoryLoaded = maxMemoryLoaded;
        recycler = new Recycler(maxMemoryRecycled);
    }

    public Manager(Loader loader) {
        this(loader, 0.3f);
    }

    public Manager(Loader loader, float percentageMemory) {
        // The fraction is clamped to 0..1 of the heap limit; with a 64 MiB limit and 0.2 this
        // gives 13421773 bytes, split into 6710886 for shown bitmaps and 6710886 for the pool.
        this(loader, (int) (Runtime.getRuntime().maxMemory() * Math.min(1, Math.max(0, percentageMemory))));
    }

    public Manager(Loader loader, int maxMemory) {
        this(loader, maxMemory / 2, maxMemory / 2);
    }

    public void request(final Target target, final String path) {
        if (target != null) {
            synchronized (lock) {
                for (Object[] holder : loaded) {
                    if (holder[0].equals(target) && holder[2].equals(path)) {
                        return;
                    }
                }
            }
            unload(target);
            map.put(target, path);
            // Drops earlier stack entries for this target so it appears only once, at the top.
            while (mapOrder.remove(target)) {}
            mapOrder.push(target);
            loadNext();
        }
    }

    private void loadNext() {
        if (!loading && !map.isEmpty()) {
            loading = true;
            final Target target = mapOrder.pop();
            final String path = map.remove(target);
            new AsyncTask<Void, Void, Bitmap>() {
                protected Bitmap doInBackground(Void... params) {
                    BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
                    // The first pass reads only the dimensions, which the recycler uses to pick a
                    // pooled bitmap of the same size for the second pass.
                    optionsBounds.inJustDecodeBounds = true;
                    optionsBounds.inMutable = true;
                    optionsBounds.inSampleSize = 1;
                    optionsBounds.inScaled = false;
                    loader.load(path, optionsBounds);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    options.inScaled = false;
                    options.inMutable = true;
                    options.inBitmap = recycler.getRecycled(optionsBounds);
                    return loader.load(path, options);
                }
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null && map.containsKey(target)) {
                        // A newer request for this target waits, so this bitmap is stale and goes
                        // to the pool.
                        recycler.addRecycled(bitmap);
                    }
                    else if (bitmap != null) {
                        int size = bitmap.getByteCount();
                        // Evicts the oldest shown bitmaps until this one fits; one larger than the
                        // whole budget empties the queue and is then recycled below.
                        while (memoryLoaded + size > maxMemoryLoaded && !loaded.isEmpty()) {
                            unload((Target) (loaded.peek())[0]);
                        }
                        if (memoryLoaded + size <= maxMemoryLoaded) {
                            memoryLoaded += size;
                            synchronized (lock) {
                                loaded.add(new Object[]{target, bitmap, path});
                            }
                            target.setBitmap(bitmap);
                        }
                        else {
                            bitmap.recycle();
                        }
                    }
                    // Shared exit for every outcome, including a null bitmap: clears the busy flag
                    // and starts the next pending load.
                    onCancelled();
                }
                protected void onCancelled() {
                    loading = false;
                    loadNext();
                }
            }.execute();
        }
    }

    private void unload(Target target) {
        // Matches are collected first because the queue cannot be changed while it is being
        // iterated.
        List<Object[]> remove = new LinkedList<Object[]>();
        synchronized (lock) {
            for (Object[] holder : loaded) {
                if (holder[0].equals(target)) {
                    remove.add(holder);
                }
            }
            for (Object[] holder : remove) {
                loaded.remove(holder);
                ((Target) holder[0]).setBitmap(null);
                memoryLoaded -= ((Bitmap) holder[1]).getByteCount();
                recycler.addRecycled((Bitmap) holder[1]);
            }
        }
    }

}
