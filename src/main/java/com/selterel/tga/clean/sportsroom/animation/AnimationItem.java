/*
 * Pairs a view with the animation set applied to it; AnimatedLayer cancels and clears both when it
 * clears.
 */
package com.selterel.tga.clean.sportsroom.animation;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * 动画控件项
 */

public class AnimationItem {

    public View view;

    public AnimationSet animation;
}
