package com.zalnera.android.data.wonderful;

import android.view.View;
import android.widget.TextView;

import com.zalnera.imageloader.AsyncImageView;

/**
 * The views of one row of the highlights list, and the position the row shows.
 */
public class ItemViewHolder {
    public TextView title;
    public TextView playCount;
    public AsyncImageView cover;
    public View infoLayout;
    public View shareView;
    public View coverLayout;
    public View playButton;
    /**
     * The position in the list of the item these views show now.
     */
    public int position;
}
