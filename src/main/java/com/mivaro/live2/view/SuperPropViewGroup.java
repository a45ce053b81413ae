/*
 * Places up to five children at fixed spots relative to the whole screen rather than to this
 * group's own bounds. Screen size is read once at construction. onMeasure measures all children
 * against the group's specs, so onLayout can use their measured sizes.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class SuperPropViewGroup extends ViewGroup {

    /**
     * Cached at construction, so a later rotation or resize is not picked up.
     */
    private int screenWidth;
    private int screenHeight;

    public SuperPropViewGroup(Context context) {
        this(context, null);
    }

    public SuperPropViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPropViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initScreenSize();
    }

    private void initScreenSize() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * The l, t, r and b bounds are not used, and children past index 4 are never laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        // child 0 fills the screen, 1 and 2 sit at the lower corners, 3 and 4 are centered
        for (int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);
            if (i == 0) {
                childView.layout(0, 0, screenWidth, screenHeight);
            } else if (i == 1) {
                // Child 1 is centered on x = -screenWidth / 10, so more than half of it lies off
                // the left edge; its bottom sits a tenth of the height above the screen bottom.
                // For a 1080x1920 screen and a 400x300 child this gives left -308, top 1428, right
                // 92, bottom 1728.
                childView.layout(0 - childView.getMeasuredWidth() / 2 - screenWidth / 10,
                        screenHeight - childView.getMeasuredHeight() - screenHeight / 10,
                        childView.getMeasuredWidth() / 2 - screenWidth / 10, screenHeight - screenHeight / 10);
            } else if (i == 2) {
                // Mirror of child 1 about the right edge, centered on x = screenWidth * 1.1; the
                // same example gives left 988 and right 1388.
                childView.layout(screenWidth - childView.getMeasuredWidth() / 2 + screenWidth / 10,
                        screenHeight - childView.getMeasuredHeight() - screenHeight / 10,
                        screenWidth + childView.getMeasuredWidth() / 2 + screenWidth / 10, screenHeight - screenHeight / 10);
            } else if (i == 3 || i == 4) {
                // Centered on the screen, then raised by 50 px.
                childView.layout((screenWidth - childView.getMeasuredWidth())/2,(screenHeight- childView.getMeasuredHeight())/2-50,
                        (screenWidth - childView.getMeasuredWidth())/2+childView.getMeasuredWidth(),(screenHeight- childView.getMeasuredHeight())/2+childView.getMeasuredHeight()-50);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The group's own size comes from the default measure of the specs; the children were
        // already measured above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
