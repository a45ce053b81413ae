/*
 * Extends the brief record with a group entry, an expanded flag and a selected index.
 */
package com.zalnera.androidphone.ui.detail.layout.brief.item;

import com.zalnera.android.data.model.ChannelGroup;

public class BriefItem extends BriefInfo {
    public ChannelGroup.Entry2 detail;
    public boolean expanded;
    public int selected;
}
