/*
 * Search reply holding one SearchResult, a list of hot words and four separate ChannelInfo lists.
 * Every field stays null until assigned.
 */
package com.zalnera.android.data.model.search;

import com.zalnera.android.data.model.ChannelInfo;

import java.util.ArrayList;

public class SearchResponse {
    public SearchResult result;
    public ArrayList<SearchHotWord> hotWords;
    public ArrayList<ChannelInfo> channels;
    public ArrayList<ChannelInfo> topChannels;
    public ArrayList<ChannelInfo> recentChannels;
    public ArrayList<ChannelInfo> recommendChannels;
}
