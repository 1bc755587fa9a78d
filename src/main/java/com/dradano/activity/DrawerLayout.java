/*
 * Sample screen in which one button opens or closes a custom drawer layout.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dradano.R;

public class DrawerLayout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_drawer_sample);

		// The view with id view is cast to the library drawer layout, so the layout file must
		// declare it as that type.
		findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((com.dradano.widget.layout.DrawerLayout) findViewById(R.id.view)).toggleOpen();
			}
		});
	}
}
