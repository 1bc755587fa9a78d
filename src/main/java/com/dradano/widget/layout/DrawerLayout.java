/*
 * Frame layout that slides its first child in or out with one OpenAnimation, starting in the open
 * state. setOpen ignores a request for the state it already has. Otherwise it cancels any running
 * slide and sets the direction, with closing meaning up. It then either applies the end state at
 * once or starts the animation, which lasts 250 ms unless changed.
 */
package com.dradano.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private OpenAnimation animation = new OpenAnimation(this, 250);
    private boolean open = true;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void toggleOpen() {
        setOpen(!open);
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        setOpen(open, false);
    }

    public void setOpen(boolean open, boolean instant) {
        if (this.open != open) {
            this.open = open;
            animation.cancel();
            animation.setUp(!open);
            if (instant) {
                animation.instant();
            } else {
                startAnimation(animation);
            }
        }
    }

    public void setOpenDuration(int duration) {
        animation.setDuration(duration);
    }
}
