/*
 * Shrinks ViewPager pages as they move away from the centre and can also fade them. position is
 * clamped to [-1, 1] and turned into a factor that is 1 at the centre and 0 one page away. Scale
 * runs linearly from about 1 down to 0.8. When alpha is enabled, alpha runs from 1 down to 0.7 on
 * either the page or a chosen child view.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePagerTransformer implements ViewPager.PageTransformer {
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean alphaEnabled = false;

    private int alphaViewId = 0;
    public void setScaleXEnabled(boolean scaleXEnabled) {
        this.scaleXEnabled = scaleXEnabled;
    }

    public void setAlphaEnabled(boolean alphaEnabled, int alphaViewId) {
        this.alphaEnabled = alphaEnabled;
        this.alphaViewId = alphaViewId;
    }

    public void setScaleYEnabled(boolean scaleYEnabled) {
        this.scaleYEnabled = scaleYEnabled;
    }

    @Override
    public void transformPage(View page, float position) {
        if (page != null) {
            if (position < -1f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1f;
            } else if (position > 1f) { // (1,+Infinity]
                // This page is way off-screen to the right.
                position = 1f;
            }

            //缩小效果
            float scaleFactor = 1;
            float scale = 0f;
            // For position -0.25 the factor is 0.75, so scale is 0.8 + 0.2 * 0.75 = 0.95 and alpha
            // is 0.7 + 0.3 * 0.75 = 0.925.
            if (position < 0) {
                scaleFactor = 1 + position;
                scale = 0.8f + 0.19999999f * scaleFactor;
            } else {
                scaleFactor = 1 - position;
                scale = 0.8f + 0.19999999f * scaleFactor;
            }
            if (scaleXEnabled) {
                page.setScaleX(scale);
            }
            if (scaleYEnabled) {
                page.setScaleY(scale);
            }

            //透明类效果
            if (alphaEnabled) {
                View targetView = null;
                // With no id set, or an id not found in the page, the whole page is faded.
                if (alphaViewId >0) {
                    targetView = page.findViewById(alphaViewId);
                }
                targetView = targetView != null?targetView:page;
                if (targetView.getVisibility() != View.VISIBLE) {
                    targetView.setVisibility(View.VISIBLE);
                }

                // At exactly -1 or 1 after clamping, the page gets the minimum alpha of 0.7.
                if (position > -1f && position < 1f) {
                    targetView.setAlpha(0.7f + 0.3f * scaleFactor);
                } else {
                    targetView.setAlpha(0.7f);
                }
            }

            // On API levels below 19 the parent is asked to lay out again after each transform.
            if (Build.VERSION.SDK_INT < 19 && page.getParent() != null) {
                page.getParent().requestLayout();
            }

        }

    }

}
