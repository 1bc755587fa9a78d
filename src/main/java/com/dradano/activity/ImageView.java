/*
 * Shows one remote image in the library image view, scaled to fit and centered.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dradano.R;

public class ImageView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.imageview);

		com.dradano.widget.ImageView image = (com.dradano.widget.ImageView) findViewById(R.id.container);
		// A random number added as the query string makes the address different on every onCreate.
		image.setImageUrl("http://bajeriai.lt/_f/img/jokes/paveiksleliai/6781.jpg?"+Math.random());
		image.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
	}
}
