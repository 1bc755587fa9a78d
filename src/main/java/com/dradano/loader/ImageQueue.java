/*
 * Loads images for targets such as image views and serves repeated requests from a memory cache
 * keyed by target size and URI. queue records each target's latest key in the cache, clears the
 * target and pushes the request onto a stack. It starts an ImageQueueLoader task if none is
 * running. That task pulls requests newest-first through next() and reports each result to
 * onLoaded, which caches it and shows it only if the target still wants that key. onLoaderFinished
 * clears the task reference, so the next queue call starts a new task.
 */
package com.dradano.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Pair;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Stack;

/**
 * @deprecated
 */
@Deprecated
public class ImageQueue {

    /**
     * Shared instance created lazily by getInstance. The no-argument Handler made in the
     * constructor binds to the Looper of the creating thread, and cached results found by next()
     * are posted to it.
     */
    private static ImageQueue instance = null;
    private ImageQueueLoader loader = null;
    private final Stack<Object[]> queue = new Stack<Object[]>();
    private ImageQueueImageLoader imageLoader = null;
    private ImageQueueCache cache = null;
    private Handler handler = null;

    public ImageQueue() {
        super();
        this.cache = new ImageQueueCache();
        this.handler = new Handler();
    }

    public static ImageQueue getInstance() {
        if (instance == null) {
            instance = new ImageQueue();
        }
        return instance;
    }

    public void queue(ImageView view, String uri) {
        queue(new ImageQueueTargetImageView(view), uri);
    }

    private String getCacheKey(String uri, ImageQueueTarget target) {
        // For example, a 200x100 target and the URI a.png give 200x100:a.png, so the same image at
        // another size is cached separately.
        return target.getWidth() + "x" + target.getHeight() + ":" + uri;
    }

    public void queue(ImageQueueTarget target, String uri) {
        String key = getCacheKey(uri, target);
        Bitmap bitmap = cache.item(key);
        // Recording the key before loading lets later deliveries check whether this target still
        // wants this image.
        cache.target(key, target);
        if (bitmap == null && uri != null) {
            synchronized (queue) {
                queue.push(new Object[]{uri, target});
            }
            // Clearing the target keeps it from showing an earlier image while the new one loads.
            target.setImageBitmap(null);
            if (loader == null) {
                loader = new ImageQueueLoader(this);
                // A new task starts with the default image loader and is switched to the
                // configured one here.
                if (imageLoader != null) {
                    loader.setImageLoader(imageLoader);
                }
                loader.execute();
            }
        } else {
            target.setImageBitmap(bitmap);
        }
    }

    public Bitmap load(String uri) {
        return load(uri, 0, 0);
    }

    public Bitmap load(String uri, int width, int height) {
        // Loads synchronously with the configured image loader and returns null when none is set;
        // the one-argument form passes 0x0.
        return imageLoader == null ? null : imageLoader.getImageByUri(uri, width, height);
    }

    // Takes the newest request, dropping older ones for the same target; cached
    // images are delivered on the handler and the next request is tried instead.
    public Pair<String, ImageQueueTarget> next() {

        Object[] item = null;
        Pair<String, ImageQueueTarget> data = null;

        if (queue != null && !queue.isEmpty()) {
            item = queue.pop();
        }

        if (item == null) {
            data = null;
        } else {

            // Older requests for an equal target are dropped, so a view reused for several URIs
            // loads only the latest one. Target equality compares the objects the targets wrap.
            ArrayList<Object[]> remove = new ArrayList<Object[]>();

            synchronized (queue) {
                for (Object[] itemTemp : queue) {
                    if (itemTemp[1].equals(item[1])) {
                        remove.add(itemTemp);
                    }
                }

                for (Object[] itemTemp : remove) {
                    queue.remove(itemTemp);
                }
            }

            if (item[0] == null) {
                // A request with no URI is skipped by trying the next one.
                data = next();
            } else {
                String key = getCacheKey((String) item[0], (ImageQueueTarget) item[1]);
                Bitmap bitmap = cache.item(key);
                if (bitmap != null) {
                    handler.post(new ImageQueueRunnable(new Object[]{key, item[1], bitmap}) {
                        public void run() {
                            Object[] items = (Object[]) data;
                            // The runnable executes later on the handler's thread, so it checks
                            // again that this key is still the target's latest.
                            if (((String) items[0]).equals(cache.target((ImageQueueTarget) items[1]))) {
                                ((ImageQueueTarget) items[1]).setImageBitmap((Bitmap) items[2]);
                            }
                        }
                    });
                    data = next();
                } else {
                    data = new Pair<String, ImageQueueTarget>(
                            (String) item[0],
                            (ImageQueueTarget) item[1]
                    );
                }
            }

        }

        return data;

    }

    public void setImageLoader(ImageQueueImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        if (loader != null) {
            loader.setImageLoader(imageLoader);
        }
    }

    public void setMaximumMemory(int maximum) {
        cache.setMaximumMemory(maximum);
    }

    public void onLoaded(String uri, ImageQueueTarget target, Bitmap bitmap) {
        String key = getCacheKey(uri, target);
        cache.item(key, bitmap);
        // A bitmap already cached under the key is kept, but the one just loaded is what gets
        // shown. A null result is not cached yet still reaches the target and clears it.
        if (target != null && key.equals(cache.target(target))) {
            target.setImageBitmap(bitmap);
        }
    }

    public void onLoaderFinished() {
        loader = null;
    }

}
