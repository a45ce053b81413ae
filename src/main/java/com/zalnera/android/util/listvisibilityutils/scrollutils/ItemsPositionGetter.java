package com.zalnera.android.util.listvisibilityutils.scrollutils;

import android.view.View;

/**
 * The list's visible rows, as the active item calculator reads them.
 */
public interface ItemsPositionGetter {

    /**
     * The index is among the rows on screen, not the position in the list.
     */
    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
