package com.mivaro.live2.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One block of a match's detail list (score, timeline, statistics, ...): it names its layout,
 * makes the holder for the inflated view and fills it.
 */
public abstract class BaseItem {

    public abstract int getLayoutId();

    /**
     * Gets the view inflated from getLayoutId.
     */
    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    /**
     * position is the item's index in the adapter's list.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
