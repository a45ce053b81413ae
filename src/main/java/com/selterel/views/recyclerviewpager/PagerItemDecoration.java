package com.selterel.views.recyclerviewpager;

import android.content.Context;

/**
 * Divider between the items of a paged list.
 */
public class PagerItemDecoration extends DividerItemDecoration {

    /**
     * Adds nothing to DividerItemDecoration; the same arguments draw the same divider.
     */
    public PagerItemDecoration(Context context, int leftOffset, int rightOffset, float dividerHeight, int color) {
        super(context, leftOffset, rightOffset, dividerHeight, color);
    }
}
