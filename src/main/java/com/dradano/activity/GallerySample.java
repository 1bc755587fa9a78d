/*
 * Pages through five remote images, each shown in a padded frame and loaded through one shared
 * Manager that fetches by address. Each page is keyed by its boxed position, and that position is
 * also stored as the frame's tag, so lookup and removal both match on it.
 */
package com.dradano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradano.R;
import com.dradano.bitmap.Manager;
import com.dradano.bitmap.loader.Uri;

public class GallerySample extends Activity {

	/**
	 * Static, so the Manager and whatever it holds survive recreating the activity and are built
	 * only once.
	 */
	private static Manager manager = null;

	private String[]  images    = {
		"http://bajeriai.lt/_f/img/jokes/paveiksleliai/6771.jpg",
		"http://bajeriai.lt/_f/img/jokes/paveiksleliai/6772_small.jpg",
		"http://bajeriai.lt/_f/img/jokes/paveiksleliai/6773.jpg",
		"http://bajeriai.lt/_f/img/jokes/paveiksleliai/6780_small.jpg",
		"http://bajeriai.lt/_f/img/jokes/paveiksleliai/6781.jpg",
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_sample);

		if (manager == null) {
			manager = new Manager(new Uri(), 0.2f);
		}

		ViewPager container = (ViewPager) findViewById(R.id.container);
		// A limit of 6 is more than the five pages, so the pager keeps every page it has created
		// instead of destroying it while paging.
		container.setOffscreenPageLimit(6);
		container.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The key is the Integer returned by instantiateItem; equals compares its value
				// with the Integer tag set on the frame.
				return object != null && object.equals(view.getTag());
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Context  context        = container.getContext();
				FrameLayout imageContainer = new FrameLayout(context);
				android.widget.ImageView   image          = new android.widget.ImageView(context);
				// 10 dp turned into pixels; at density 2.0 this gives 20 px on each side.
				int         padding        = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						10,
						context.getResources().getDisplayMetrics()
				);

				imageContainer.setPadding(padding, padding, padding, padding);
				imageContainer.addView(image);
				imageContainer.setTag(position);
				container.addView(imageContainer);

				// A new target wraps each new image view, and the request starts as soon as the
				// page is built.
				manager.request(new com.dradano.bitmap.target.ImageView(image), images[position]);

				// The boxed position serves as the page key that isViewFromObject and destroyItem
				// get back.
				return position;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// findViewWithTag matches by equals, so the boxed position finds the frame tagged
				// in instantiateItem.
				container.removeView(container.findViewWithTag(position));
			}
		});
	}
}
