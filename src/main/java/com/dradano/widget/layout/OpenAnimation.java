/*
 * Animation that slides the container's first child vertically by rewriting its top margin on each
 * frame, at a linear rate. Its listener makes the container visible at the start and hides it with
 * GONE when a closing slide ends. instant runs the same start, final frame and end steps
 * synchronously.
 */
package com.dradano.widget.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

class OpenAnimation extends Animation {

    private View container = null;
    private boolean up = false;

    public OpenAnimation(View view, int duration) {
        container = view;
        setDuration(duration);
        setInterpolator(new LinearInterpolator());
        setAnimationListener(listener);
    }

    private AnimationListener listener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            container.setVisibility(View.VISIBLE);
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            if (up) {
                container.setVisibility(View.GONE);
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation) {}
    };

    public void instant() {
        listener.onAnimationStart(this);
        applyTransformation(1f, null);
        listener.onAnimationEnd(this);
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        View view = ((ViewGroup)container).getChildAt(0);
        // Children without margin params are left in place.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams
                    = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            // Closing moves the margin from 0 to minus the height less one, and opening runs the
            // reverse; for a child 201 high, opening at half time gives -200 + 100 = -100.
            int height = view.getHeight() - 1;
            if (up) {
                height = -(int)(height * interpolatedTime);
            } else {
                height = -height + (int)(height * interpolatedTime);
            }
            layoutParams.topMargin = height;
            // A child with no height yet has nothing to slide by, so it is pushed up by a fixed
            // large margin.
            if (view.getHeight() <= 0) {
                layoutParams.topMargin = -2048;
            }
            view.setLayoutParams(layoutParams);
        }
    }
}
