/*
 * One page of channel results with paging numbers. getResult returns the channel list, getUrl
 * returns the tag list, and getParams returns the offset. Both lists start empty, and total, page
 * and limit have setters only.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelPage {
    private int total;
    private int page;
    private int limit;
    private int offset;
    private ArrayList<ChannelInfo> channels = new ArrayList<>();
    private ArrayList<SportChannelTag> tags = new ArrayList<>();

    public ArrayList<SportChannelTag> getUrl() {
        return tags;
    }

    public void setOffset(int _offset) {
        this.offset = _offset;
    }

    public int getParams() {
        return offset;
    }

    public void setLimit(int _limit) {
        this.limit = _limit;
    }

    public ArrayList<ChannelInfo> getResult() {
        return channels;
    }


    public void setTotal(int _total) {
        this.total = _total;
    }

    public void setPage(int _page) {
        this.page = _page;
    }
}
