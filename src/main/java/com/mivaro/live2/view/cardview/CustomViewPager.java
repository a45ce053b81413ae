/*
 * A ViewPager that skips padding clipping and the overscroll effect and draws the child whose
 * horizontal center lies nearest the pager's center last, so it sits on top. Drawing order is
 * rebuilt from on-screen distances at the start of each draw pass.
 */
package com.mivaro.live2.view.cardview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    /**
     * Child distances from the pager center, sorted in ascending order.
     */
    private ArrayList<Integer> childOrder = new ArrayList<>();
    /**
     * Maps each distance key to the index of the child that has it.
     */
    private SparseArray<Integer> childPositions = new SparseArray<>();

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    public CustomViewPager(Context context) {
        super(context);
        initPager();
    }

    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both the pager and its children are measured on screen, so their centers share one
        // coordinate space.
        return location[0] + view.getWidth() / 2;
    }

    private void initPager() {

        setClipToPadding(false);
        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    // Children closer to the pager's center are drawn last, so they appear on top
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The table is rebuilt when i is 0, the first call of a draw pass, or when the child count
        // has changed.
        if (i == 0 || childPositions.size() != childCount) {
            childOrder.clear();
            childPositions.clear();
            int myCenter = getViewCenterX(this);
            for (int pos = 0; pos < childCount; pos++) {
                View child = getChildAt(pos);
                int centerX = getViewCenterX(child);
                int dist = Math.abs(myCenter - centerX);
                // Children at equal distances, such as left and right neighbours at 300, get
                // separate keys because the second one becomes 301.
                if(childPositions.get(dist) != null){
                    dist++;
                }
                childOrder.add(dist);
                childPositions.append(dist, pos);
            }

            Collections.sort(childOrder);
        }

        // With distances [0, 300, 301], i=0 draws the child at 301 and i=2 draws the centered
        // child last.
        int maxY = childOrder.get(childCount - 1 - i);
        return childPositions.get(maxY);
    }
}
