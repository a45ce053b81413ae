package com.selterel.views.recyclerviewpager;

import android.content.Context;

import com.selterel.views.recycler.DividerDecoration;

/**
 * The list divider under the name the room's rank lists use.
 */
public class DividerItemDecoration extends DividerDecoration {

    /**
     * The arguments go unchanged to DividerDecoration, so their meaning and units are its own.
     */
    public DividerItemDecoration(Context context, int leftOffset, int rightOffset, float dividerHeight, int color) {
        super(context, leftOffset, rightOffset, dividerHeight, color);
    }
}
