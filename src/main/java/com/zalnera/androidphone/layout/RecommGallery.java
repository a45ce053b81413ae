/*
 * A Gallery that turns each fling into a one-item step by passing a directional key to Gallery's
 * key handling instead of flinging by velocity.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class RecommGallery extends Gallery {

    private boolean isFlingForward(MotionEvent e1, MotionEvent e2) {
        // left to right.
        if (e2.getX() > e1.getX()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Left-to-right swipes send DPAD_LEFT (previous item); any other swipe, equal x included,
        // sends DPAD_RIGHT.
        super.onKeyDown(isFlingForward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    public RecommGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
