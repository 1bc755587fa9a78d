/*
 * Wraps another drawable and plays a view Animation on it without a View. Each draw paints the
 * wrapped drawable through the current transformation's matrix and alpha, then advances the
 * animation to the current animation time and asks for the next frame. The next frame comes
 * through scheduleSelf after timeStep milliseconds, or at once when timeStep is zero or less, and
 * only while running is true. running is set by start() or by setAnimation with an animation
 * already in progress. It is cleared by stop(), by the animation ending, or by setting an
 * animation that is not running.
 */
package com.dradano.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public class DrawableWithAnimation extends Drawable implements Animatable {

	protected Animation animation = null;
	protected Drawable drawable = null;
	
	private Transformation transformation = new Transformation();
	private boolean running = false;
	/**
	 * Delay between frames in milliseconds; 40 gives about 25 frames per second.
	 */
	private int timeStep = 40;
	private ColorFilter colorFilter = null;
	
    private Runnable invalidationRunnable = new Runnable() {
        public void run() {
            DrawableWithAnimation.this.invalidateSelf();
        }
    };	
	
	public DrawableWithAnimation() {
		super();
	}

	public DrawableWithAnimation(Drawable drawable) {
		super();
		this.drawable = drawable;
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		if (drawable != null) {
			
			canvas.save();

	    	// The animation matrix is pre-concatenated, so it acts in the drawable's own
	    	// coordinates before the canvas's existing transform. The transformation drawn here is
	    	// the one computed at the end of the previous draw.
	    	Matrix matrix = canvas.getMatrix();
	    	matrix.preConcat(transformation.getMatrix());
	    	canvas.setMatrix(matrix);
	    	
			// The transformation's 0..1 alpha is scaled to 0..255; for example, 0.5 gives 127.
			drawable.setAlpha((int) (transformation.getAlpha() * 255));
			drawable.setBounds(getBounds());
			drawable.draw(canvas);
			
			canvas.restore();
		}
		
		// Advancing after painting means each frame shows the state computed one frame earlier.
		if (running) {
			animation.getTransformation(
					AnimationUtils.currentAnimationTimeMillis(), 
					transformation
					);
			if (animation.hasEnded()) {
				running = false;
			} else if (timeStep > 0) {
				scheduleSelf(invalidationRunnable, SystemClock.uptimeMillis() + timeStep);
			} else {
				invalidateSelf();
			}
			
		}
		
	}

	public void setTimeStep(int timeStep) {
		this.timeStep = timeStep;
	}
	
	public int getTimeStep() {
		return timeStep;
	}
	
	public void setAnimation(Animation animation) {
		this.animation = animation;
		// Only an animation that has started and not yet ended makes the drawable run at once; any
		// other animation waits for start().
		if (this.animation != null) {
			if (
					this.animation.hasStarted() && 
					!this.animation.hasEnded()
					) {
				running = true;
				invalidateSelf();
			} else {
				running = false;
			}
		} else {
			running = false;
		}
	}
	
	@Override
	public int getIntrinsicHeight() {
		return drawable == null ? 
				super.getIntrinsicHeight() : drawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return drawable == null ? 
				super.getIntrinsicWidth() : drawable.getIntrinsicWidth();
	}
	
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		if (drawable != null) {
			// A filter set before the drawable was assigned is applied to the new one.
			drawable.setColorFilter(colorFilter);
		}
	}
	
	@Override
	public void setAlpha(int alpha) {
		// Alpha is kept in the transformation as a fraction and applied to the wrapped drawable on
		// the next draw; for example, 128 becomes about 0.502.
		transformation.setAlpha(alpha / 255.0f);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		colorFilter = cf;
		if (drawable != null) {
			drawable.setColorFilter(cf);
		}
	}

	@Override
	public void start() {
		if (
				animation != null && 
				!running
				) {
			running = true;
			// Reset and start replay the animation from its beginning, and invalidateSelf triggers
			// the first draw that drives the frame loop.
			animation.reset();
			animation.start();
			invalidateSelf();
		}
	}

	@Override
	public void stop() {
		if (animation != null) {
			animation.reset();
		}
		running = false;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

}
