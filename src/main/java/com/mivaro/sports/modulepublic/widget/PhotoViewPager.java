/*
 * A ViewPager whose paging setLocked can switch off. While locked it neither intercepts nor
 * handles touches, so its children receive them. An IllegalArgumentException thrown by the base
 * class during interception is caught and treated as no interception.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
    private boolean locked = false;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean rtn = false;
        if (!locked) {
            try {
                rtn = super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return rtn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, returns false without calling super, so the pager does not scroll.
        return !locked && super.onTouchEvent(ev);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
