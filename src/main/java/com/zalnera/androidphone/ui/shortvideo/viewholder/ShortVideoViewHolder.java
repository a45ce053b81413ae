/*
 * Common base for short-video list rows; each subclass is tied to one FeedItem subtype T and fills
 * its views from it in bind.
 */
package com.zalnera.androidphone.ui.shortvideo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.android.data.shortvideo.model.FeedItem;

public abstract class ShortVideoViewHolder<T extends FeedItem> extends RecyclerView.ViewHolder{

    public ShortVideoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called with the item to show, possibly many times on the same holder as rows are reused.
     */
    public abstract void bind(T item);
}
