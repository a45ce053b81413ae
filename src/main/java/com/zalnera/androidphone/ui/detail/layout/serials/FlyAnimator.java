/*
 * Animates a view flying from one screen position to another on a transparent overlay that is
 * added over the window's root view. The constructor waits for the anchor view to attach before it
 * builds that overlay, so flyTo can only run after the anchor is attached. Each flyTo call queues
 * the view in pendingItems, adds it to the overlay and runs a 600 ms shrink-and-move animation.
 * When an animation ends, a main-thread post removes the oldest queued view. Every animation has
 * the same duration, so views finish in the order they started and the head of the list is the one
 * that finished.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FlyAnimator {

    /**
     * Overlay that hosts the flying views. It stays null until the anchor view attaches, and flyTo
     * uses it without checking.
     */
    private RelativeLayout flyingContainer;

    private Handler handler;

    /**
     * Views currently in flight, oldest first. removeOldest always takes the one at index 0.
     */
    private List<FlyItem> pendingItems;

    
    public FlyAnimator(View v) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View view) {

            }

            @Override
            public void onViewAttachedToWindow(View view) {
                // Transparent full-screen overlay on the root view that hosts the flying views
                ViewGroup rootView = (ViewGroup) view.getRootView();
                flyingContainer = new RelativeLayout(view.getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                flyingContainer.setLayoutParams(layoutParams);
                flyingContainer.setBackgroundResource(android.R.color.transparent);
                rootView.addView(flyingContainer);
            }
        });
        // Main-looper handler used to move view removal out of the animation-end callback.
        handler = new Handler(Looper.getMainLooper());
        pendingItems = new ArrayList<>();
    }

    /**
     * Drops the head of the queue by hiding it, forgetting it and detaching it from the overlay.
     * On an empty list it does nothing.
     */
    private void removeOldest() {
        if (null != pendingItems && pendingItems.size() > 0) {
            FlyItem item = pendingItems.get(0);
            item.view.setVisibility(View.GONE);
            pendingItems.remove(item);
            flyingContainer.removeView(item.view);
        }
    }

    /**
     * fromView must have no parent, because the overlay adds it directly. The start position comes
     * from destView's window location and the end from the shared
     * DramaSerialsDownloadView.location array.
     */
    public void flyTo(View fromView, View destView) {
        int[] location = new int[2];
        destView.getLocationInWindow(location);
        FlyItem item = new FlyItem();
        item.view = fromView;
        pendingItems.add(item);
        flyingContainer.addView(fromView);
        int[] endLocation = DramaSerialsDownloadView.location;
        int disX = endLocation[0];
        int disY = endLocation[1];
        // X and Y run as separate translations so that each can use its own interpolator. The set
        // is built with shareInterpolator false for the same reason.
        TranslateAnimation translateAnimationX = new TranslateAnimation(location[0], disX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, location[1], disY);
        // Parabolic curve for the vertical movement
        translateAnimationY.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // At input 0 this gives 1.5*(1/36)-1/24 = 0, and at 1 it gives 1.5*(25/36)-1/24 =
                // 1. The minimum is -1/24 at input 1/6, so the view first moves slightly against
                // its direction of travel and then curves toward the end.
                return 1.5F * (input - 0.16666667F) * (input - 0.16666667F) - 0.041666668F;
            }
        });
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Shrinks the view to 5% on both axes, pivoting on its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);


        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimationX);
        animationSet.addAnimation(translateAnimationY);
        // The duration set on the set applies to all three child animations, so each runs for 600
        // ms.
        animationSet.setDuration(600);
        fromView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting delays the removal to a later main-thread message instead of changing
                // the overlay from inside the animation callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeOldest();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private class FlyItem {
        public View view;
    }
}
