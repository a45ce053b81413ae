/*
 * Static builders of unstarted property animators for scaling, X translation and a Y slide with a
 * fade, plus one view-animation set that grows a view from nothing. Callers such as PropAnimator
 * start these or place them in an AnimatorSet.
 */
package com.mivaro.sports.chat.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class ViewAnimators {

    /**
     * On both axes together, the view overshoots to 1.5x, dips to 0.75x and settles at normal
     * size, all within 200 ms.
     */
    public static ObjectAnimator scaleBounce(final View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.75f, 1f)
                ,PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.75f, 1f)
        ).setDuration(200);
    }

    /**
     * The same three-step scale on both axes, fixed at 100 ms. scaleWithDuration lets the caller
     * choose the length.
     */
    public static ObjectAnimator scale(final View view, float scale1, float scale2, float scale3) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scale1, scale2, scale3)
                ,PropertyValuesHolder.ofFloat("scaleY", scale1, scale2, scale3)
        ).setDuration(100);
    }

    public static ObjectAnimator translateX(final View view, float dx1, float dx2, float dx3, int duration, TimeInterpolator in) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationX", dx1, dx2, dx3));
        animator.setInterpolator(in);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator scaleWithDuration(final View view, float scale1, float scale2, float scale3, long duration) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scale1, scale2, scale3)
                ,PropertyValuesHolder.ofFloat("scaleY", scale1, scale2, scale3)
        ).setDuration(duration);
    }
    
    /**
     * Alpha always runs from fully opaque to transparent whatever the Y values are, so the view
     * ends invisible.
     */
    public static ObjectAnimator translateYFade(final View view, float dy1, float dy2, int duration, int delay) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view
                , PropertyValuesHolder.ofFloat("translationY", dy1, dy2)
                , PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F)
        );
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }


    public static AnimationSet createScaleSet() {
        AnimationSet animationScaleSet = new AnimationSet(true);
        // Scales from 0 to 1.2 on both axes around the view's centre, with the pivot at half its
        // own width and height, over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        animation.setDuration(200);
        animation.setFillAfter(true);

        ScaleAnimation animation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        animation2.setDuration(50);
        animation2.setFillAfter(true);
        animation2.setStartOffset(200);
        animationScaleSet.addAnimation(animation);

        // The whole set waits 130 ms before it starts.
        animationScaleSet.setStartOffset(130);
        return animationScaleSet;
    }
}
