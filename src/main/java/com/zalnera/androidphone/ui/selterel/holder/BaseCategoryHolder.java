package com.zalnera.androidphone.ui.selterel.holder;

import android.widget.TextView;

/**
 * The views of a live-list cell that every cell has: its corner tag.
 */
public class BaseCategoryHolder {
    /**
     * Both subclasses bind this from R.id.selterel_item_tag, so both cell layouts need that id.
     */
    public TextView tag;
}
