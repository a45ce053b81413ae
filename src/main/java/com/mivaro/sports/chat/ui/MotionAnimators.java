/*
 * Factories for ObjectAnimators on a view's translation, alpha and rotation. Each one returns an
 * animator that is configured but not started, so the caller decides when to start it or add it to
 * a set.
 */
package com.mivaro.sports.chat.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Custom motion animations
 */
public class MotionAnimators {

    public MotionAnimators() {

    }

    public static ObjectAnimator translateFade(final View view,
                                              float startY, float endY,
                                              float startAlpha, float endAlpha,
                                              int durationMs) {
        // Both properties run together over the same duration, for example sliding from startY to
        // endY while fading from startAlpha to endAlpha.
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("translationY", startY, endY),
                PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha));
        localObjectAnimator.setDuration(durationMs);
        return localObjectAnimator;
    }

    /**
     * The caller supplies the interpolator, and a null one makes the animator use linear timing.
     */
    public static ObjectAnimator translateY(final View view,int durationMs, int delayMs,float startY,float endY,TimeInterpolator interpolator) {
        ObjectAnimator objectAnimator= ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", startY, endY));
        objectAnimator.setDuration(durationMs);
        objectAnimator.setStartDelay(delayMs);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    /**
     * The pivot is set on the view at once, not when the animation starts, so it also affects any
     * rotation or scale the view already has. The values are rotation keyframes in degrees, such
     * as 0, 15, -15, 0 for a wobble.
     */
    public static ObjectAnimator rotate(View view, int durationMs, int delayMs , int pivotX, int pivotY, TimeInterpolator interpolator,float... values) {
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofFloat("rotation", values);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotate);
        objectAnimator.setStartDelay(delayMs);
        objectAnimator.setDuration(durationMs);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    public static ObjectAnimator rotateRepeat(View view, int durationMs, int pivotX, int pivotY,float... values) {
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofFloat("rotation", values);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotate);
        objectAnimator.setDuration(durationMs);
        // A repeat count of 2 plays the animation three times in all. No interpolator is set, so
        // the animator's default easing applies.
        objectAnimator.setRepeatCount(2);
        return objectAnimator;
    }

    /**
     * startEnd gives the translationY keyframes in order, so passing more than two values adds
     * intermediate stops.
     */
    public static ObjectAnimator translateYDecelerate(final View view,int durationMs, int delayMs,float ...startEnd) {
        ObjectAnimator objectAnimator= ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", startEnd));
        objectAnimator.setStartDelay(delayMs);
        objectAnimator.setDuration(durationMs);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        return objectAnimator;
    }
}
