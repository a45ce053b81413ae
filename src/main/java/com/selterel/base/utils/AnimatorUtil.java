package com.selterel.base.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The slide and fade animators of the live rooms' windows and gift banners; the caller sets the
 * duration and starts them.
 */
public class AnimatorUtil {

    /**
     * Values are pixels offset from the view's laid-out position.
     */
    public static ObjectAnimator createTranslationX(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
    }

    public static ObjectAnimator createTranslationY(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
    }

    /**
     * Alpha runs from 0 (invisible) to 1 (opaque).
     */
    public static ObjectAnimator createAlpha(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
    }
}
