package com.zalnera.android.teninfo;

import com.zalnera.android.data.model.ChannelDetailInfo;

import java.util.ArrayList;

/**
 * One day of the ten-info list: its topics, each a channel with its videos, and the addresses of
 * the pages before and after it ("" when there is none).
 */
public class TenInfoPage {

    /** The day, in milliseconds; the list groups the topics by it. */
    public long date;

    public String prePage = "";

    public String nextPage = "";

    public ArrayList<ChannelDetailInfo> topics = new ArrayList<ChannelDetailInfo>();
}
