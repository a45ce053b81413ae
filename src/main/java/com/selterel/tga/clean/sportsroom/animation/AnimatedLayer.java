/*
 * Tracks a layer of view animations behind a running flag: start clears any existing animations
 * before marking the layer running, and stop only lowers the flag without touching animations or
 * views.
 */
package com.selterel.tga.clean.sportsroom.animation;

import android.widget.RelativeLayout;

import java.util.LinkedList;

/**
 * 动画层
 */

public class AnimatedLayer {

    private boolean running;
    private RelativeLayout layout;
    //维护动画及控件
    private LinkedList<AnimationItem> items = new LinkedList<>();

    public void start() {
        //开始前清空动画
        clear();
        running = true;
    }

    public void stop() {
        //停止动画
        running = false;
    }


    public void clear() {
        //清空动画  1.关闭动画，2.清除控件
        for (int i = 0; i < items.size(); i++) {
            AnimationItem item = items.get(i);
            // Each item's animation set is cancelled and then its view's animation cleared; the
            // layout's child views are removed afterwards, and that step is skipped while no
            // layout is set.
            item.animation.cancel();
            item.view.clearAnimation();
        }
        if (layout != null) {
            layout.removeAllViews();
        }
    }
}
