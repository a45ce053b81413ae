/*
 * A plain data holder pairing a channel detail record with its list position.
 */
package com.zalnera.androidphone.ui.detail.layout.brief.item;

import com.zalnera.android.data.model.ChannelDetailInfo;

public class BriefInfo {
    public ChannelDetailInfo channelInfo;
    public int position;
}
