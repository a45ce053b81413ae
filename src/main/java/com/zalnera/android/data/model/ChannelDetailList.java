/*
 * Gathers ChannelDetailInfo entries into one list that starts empty, plus a separately set total
 * that is not derived from the list size.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelDetailList {
    private int total;

    private ArrayList<ChannelDetailInfo> channelDetails = new ArrayList<ChannelDetailInfo>();

    public ArrayList<ChannelDetailInfo> getChannelDetails() {
        return channelDetails;
    }

    public void addChannelDetail(ChannelDetailInfo _channelDetail) {
        this.channelDetails.add(_channelDetail);
    }

    public void setTotal(int _total) {
        this.total = _total;
    }
}
