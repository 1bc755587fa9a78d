/*
 * Builds a spinner drawable. The wrapped drawable, by default the platform's ic_popup_sync icon,
 * turns a full circle around its centre every two seconds, at constant speed and without end. The
 * animation has not started when it is set, so the drawable stays still until start() is called.
 */
package com.dradano.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class DrawablePreloader extends DrawableWithAnimation {

	public DrawablePreloader(Context context) {
		this(context.getResources().getDrawable(android.R.drawable.ic_popup_sync));
	}	
	
	public DrawablePreloader(Drawable drawable) {
		
		super(drawable);
		
		RotateAnimation animation = new RotateAnimation(
				0.0f, 
				360.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f
				);
		
    	animation.setInterpolator(new LinearInterpolator());
    	animation.setDuration(2000);
    	animation.setRepeatCount(Animation.INFINITE);
    	// Initializing with the drawable's intrinsic size resolves the 0.5 relative pivots to its
    	// centre; for example, a 48x48 icon turns around (24, 24).
    	animation.initialize(
    			drawable.getIntrinsicWidth(), 
    			drawable.getIntrinsicHeight(), 
    			drawable.getIntrinsicWidth(), 
    			drawable.getIntrinsicHeight()
    			);
    	
		this.setAnimation(animation);

	}

}
