/*
 * Keeps decoded bitmaps in memory up to a byte limit and evicts the least recently used keys. It
 * also remembers which key each target last requested. Eviction recycles the bitmap and clears
 * every target whose latest key was evicted.
 */
package com.dradano.loader;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * @deprecated
 */
@Deprecated
public class ImageQueueCache {

	private int current = 0;
	private int max = 0;
	private Queue<String> order = new LinkedList<String>();
	private HashMap<String, Bitmap> map = new HashMap<String, Bitmap>();
	private HashMap<ImageQueueTarget, String> loaded = new HashMap<ImageQueueTarget, String>();

	public ImageQueueCache(int maximumMemory) {
		super();
		setMaximumMemory(maximumMemory);
	}
	
	public ImageQueueCache() {
		// The default limit is 30% of the heap limit, capped at 16 MiB; for example, a 64 MiB heap
		// gives 19.2 MiB, so 16 MiB is used.
		this((int) Math.min(Runtime.getRuntime().maxMemory() * 0.3, 16 * 1024 * 1024));
	}
	
	public final void setMaximumMemory(int maximum) {
		// A limit above the heap limit is clamped to it.
		this.max = (int) Math.min(Runtime.getRuntime().maxMemory(), maximum);
	}

	public Bitmap item(String key) {
		return item(key, null);
	}

	// Returns the cached bitmap; a given bitmap is stored if none is cached yet,
	// evicting the least recently used entries while over the memory limit.
	public Bitmap item(String key, Bitmap bitmap) {

		synchronized(map) {

			// Any earlier positions of the key are removed so it sits once at the tail as most
			// recently used, even on a plain lookup.
			while (order.remove(key)) {}
			order.add(key);
		
			Bitmap result = map.get(key);

			if (bitmap != null) {
				
				if (result == null) {

					// Bytes counted per bitmap; for example, a 100x100 ARGB_8888 bitmap has 400
					// row bytes times 100 rows, which is 40000.
					int size = bitmap.getRowBytes() * bitmap.getHeight();

					// Keys at the head of the order are evicted while the new bitmap would
					// overflow the limit. The current > 0 test stops the loop once nothing is
					// counted, so a bitmap larger than the limit is still stored.
					while (current > 0 && current + size > max && map.size() > 0) {
						remove(order.remove());
					}

					remove(key);

					map.put(key, bitmap);
					current += size;

				}

				// When a bitmap is already cached, the given one is returned but not stored.
				result = bitmap;

			}

			return result;

		}

	}

	public String target(ImageQueueTarget target) {
		return loaded.get(target);
	}
	
	public void target(String key, ImageQueueTarget target) {
		if (target != null) {
			loaded.put(target, key);
		}
	}

	/**
	 * Does nothing unless the key is cached. Otherwise it unlinks and clears the targets, uncounts
	 * and recycles the bitmap, and returns it.
	 */
	private Bitmap remove(String key) {

		Bitmap bitmap = null;
		
		if (map.containsKey(key)) {

			Set<ImageQueueTarget> entries = loaded.keySet();
			ArrayList<ImageQueueTarget> removed = new ArrayList<ImageQueueTarget>();

			for (ImageQueueTarget ent : entries) {
				if (key.equals(loaded.get(ent))) {
					removed.add(ent);
				}
			}

			for (ImageQueueTarget remove : removed) {
				remove.setImageBitmap(null);
				loaded.remove(remove);
			}

			bitmap = map.get(key);
			current -= bitmap.getRowBytes() * bitmap.getHeight();
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}

			map.remove(key);

		}

		return bitmap;
	}

}
