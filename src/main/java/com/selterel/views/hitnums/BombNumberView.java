package com.selterel.views.hitnums;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The combo window's exploding numbers, under the names the combo views call: the sprites and
 * their animation are the live core's BombNumberView.
 */
public class BombNumberView extends com.selterel.livecore.gift.sendwindow.hitnums.BombNumberView {

    public BombNumberView(Context context) {
        super(context);
    }

    public BombNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the parent's startAnimation.
     */
    public void start() {
        startAnimation();
    }

    public void stop() {
        release();
    }

    /**
     * startAnim and stopAnim are aliases of start and stop, under the other names the combo views
     * call.
     */
    public void startAnim() {
        start();
    }

    public void stopAnim() {
        stop();
    }

    /**
     * Each number goes to the parent's addBomb.
     */
    public void addNum(int num) {
        addBomb(num);
    }
}
