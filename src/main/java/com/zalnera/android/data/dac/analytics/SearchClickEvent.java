/*
 * Records a click on a search result: the constructor keeps counts as ints and turns the other
 * arguments into strings, and toBundle appends them to the common fields under short keys.
 */
package com.zalnera.android.data.dac.analytics;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.search.model.SearchResult;

public class SearchClickEvent extends DacEvent {

    private String jumpValue;
    private String channel;
    private String title;
    private int rank;
    private String category;
    private String fastForwardMode;
    private String filterItemIds;
    private int page;
    private int channelSort;
    private int channelType;

    /**
     * Sets action "sclk" and copies whatever static search context is current at construction
     * time.
     */
    private SearchClickEvent(Context context) {
        super(context);
        action = "sclk";
        contextTag = SearchResult.searchContext;
    }

    public SearchClickEvent(Context context, String keyword, int jumpValue,
            String channel, String title, int rank, String category,
            int page, int channelSort, int channelType,
            boolean isFastForwardMode, int[] filterItemIds) {
        this(context);
        this.keyword = keyword;
        this.jumpValue = String.valueOf(jumpValue);
        this.channel = channel;
        this.title = title;
        this.rank = rank;
        this.category = category;
        this.page = page;
        this.channelSort = channelSort;
        this.channelType = channelType;
        this.fastForwardMode = isFastForwardMode ? "1" : "0";
        // Joins the ids with commas and no trailing separator, e.g. {3, 7, 12} gives "3,7,12"; an
        // empty array gives "" and a null array leaves the field null, and toBundle drops both.
        if(filterItemIds != null){
        	this.filterItemIds = "";
        	for (int i = 0; i < filterItemIds.length; i++) {
				this.filterItemIds += String.valueOf(filterItemIds[i]);
				if(i < filterItemIds.length - 1){
					this.filterItemIds += ",";
				}
			}
        }
    }

    @Override
    protected Bundle toBundle() {
        Bundle data = super.toBundle();

        putIfNotEmpty(data, "jump", jumpValue);
        putIfNotEmpty(data, "chn", channel);
        putIfNotEmpty(data, "title", title);
        // The int fields and isFFMode are always written, even when zero, because their string
        // forms are never empty.
        putIfNotEmpty(data, "rk", String.valueOf(rank));
        putIfNotEmpty(data, "cata", category);
        putIfNotEmpty(data, "pg", String.valueOf(page));
        putIfNotEmpty(data, "chnsc", String.valueOf(channelSort));
        putIfNotEmpty(data, "chntype", String.valueOf(channelType));
        putIfNotEmpty(data, "isFFMode", fastForwardMode);
        putIfNotEmpty(data, "filterItemIds", filterItemIds);
        return data;
    }
}
