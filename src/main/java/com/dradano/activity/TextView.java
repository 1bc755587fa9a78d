/*
 * Stacks five sample texts made with the library text view, each adding a different mix of
 * gradient text fill, inner shadow and outer shadow.
 */
package com.dradano.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradano.R;

public class TextView extends Activity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.textview);

		ViewGroup container = (ViewGroup) findViewById(R.id.container);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// 26 sp is turned into pixels once and applied with the pixel unit, so it is not scaled a
		// second time; at a scaled density of 2 this gives 52 px.
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, getResources().getDisplayMetrics());
		// One gradient from white to dark green is shared by every text that uses it.
		GradientDrawable textDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.WHITE, 0xff006600});

		for (int i = 0; i < 5; i++) {

			com.dradano.widget.TextView text = new com.dradano.widget.TextView(this);

			text.setText("Sample text #" + i);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			text.setTextColor(0xffeeeeee);
			// The conditions give: text 0 plain, 1 gradient only, 2 inner shadow only, 3 gradient
			// and inner shadow, and 4 both of those plus an outer shadow.
			if (i == 1 || i >= 3) {
				text.setTextDrawable(textDrawable);
			}

			if (i == 2 || i >= 3) {
				text.setInnerShadowLayer(1, -1, -1, 0xff000000);
			}

			if (i == 4) {
				text.setShadowLayer(3, 2, 2, 0xffffffff);
			}

			// All five texts share one layout params object that centers them at their wrapped
			// size.
			container.addView(text, params);
		}
	}
}
