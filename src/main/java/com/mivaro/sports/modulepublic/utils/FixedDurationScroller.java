/*
 * Makes every scroll started on this Scroller last a set duration, 1500 ms unless changed, by
 * overriding both forms of startScroll.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class FixedDurationScroller extends Scroller {
    private int duration = 1500;

    FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    void setDuration(int duration) {
        // Affects only scrolls started after this call.
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller passes is ignored, and the stored one is used.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
