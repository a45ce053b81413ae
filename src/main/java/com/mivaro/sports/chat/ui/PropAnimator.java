/*
 * Runs the entry, combo and exit animations of a PropItemLayout: the item slides in, the combo
 * counter bounces, and then the item floats up and fades out. Each method starts its animation
 * right away.
 */
package com.mivaro.sports.chat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.mivaro.sports.chat.view.PropCountView;
import com.mivaro.sports.chat.view.PropItemLayout;

public class PropAnimator {

    /**
     * The slide passes through three translationX keyframes over 400 ms. When it starts, the
     * layout is shown and its icon animated, and when it ends, the count animation begins.
     */
    public AnimatorSet animateTranslate(final PropItemLayout layout, float dx1, float dx2, float dx3) {
        ObjectAnimator animator = ViewAnimators.translateX(
                layout, dx1, dx2, dx3, 400, new DecelerateInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.animateCount(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                layout.showLayout();
                layout.playIconAnimation();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.start();

        return set;
    }

    public AnimatorSet animateFadeOut(final PropItemLayout layout, View root) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layout,
                PropertyValuesHolder.ofFloat("translationY", 0, -70), PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F));

        animator.setStartDelay(0L);
        animator.setDuration(400L);

        // This step has zero duration and both Y values at 0. After the 400 ms rise of 70 px, it
        // puts the view back at its resting position while leaving alpha at 0, so the view stays
        // invisible.
        ObjectAnimator animator2 = ViewAnimators.translateYFade(layout, 0.0f, 0.0f, 0, 0);

        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.play(animator2).after(animator);
        set.start();

        return set;
    }

    public AnimatorSet animateCombo(final PropItemLayout layout, View root, boolean flush, int countResId, int counterResId, long delay) {

        // These ids must name a LinearLayout and a PropCountView inside root, or the casts fail.
        LinearLayout countView = (LinearLayout) root.findViewById(countResId);
        PropCountView counterView = (PropCountView) root.findViewById(counterResId);
        // Only when flush is set does the counter take the layout's combo value and the count row
        // become visible. Otherwise the existing count just bounces.
        if (flush) {
            counterView.setCount(layout.getCombo());
            countView.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animator2 = ViewAnimators.scaleBounce(countView);
        if (delay != 0) {
            animator2.setStartDelay(delay);
        }

        // The layout's timer starts when the bounce ends. A delay of zero leaves the animator's
        // default start delay in place.
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation ) {
                layout.startTimer();
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });


        animator2.start();

        // Always returns null, so callers cannot cancel the combo animation through the result.
        return null;
    }
}
