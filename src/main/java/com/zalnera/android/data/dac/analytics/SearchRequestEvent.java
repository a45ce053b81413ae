/*
 * Records a search request with sort index, fast-forward flag and selected filter ids on top of
 * the common DacEvent fields, tagged with action "sreq" and the current search context.
 */
package com.zalnera.android.data.dac.analytics;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.search.model.SearchResult;

public class SearchRequestEvent extends DacEvent {
    private String sortIndex;
    private String filterItemIds;
    private String fastForwardMode;

    private SearchRequestEvent(Context context) {
        super(context);
        action = "sreq";
        contextTag = SearchResult.searchContext;
    }

    public SearchRequestEvent(Context context, String keyword, int sortIndex,
            boolean isFastForwardMode, int[] filterItemIds) {
        this(context);
        this.keyword = keyword;
        this.sortIndex = String.valueOf(sortIndex);
        this.fastForwardMode = isFastForwardMode ? "1" : "0";
        // Same comma join as the click event: {5} gives "5", and an empty or null array means no
        // filterItemIds key is sent.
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

        // sc and isFFMode are always present, since neither string can be empty.
        putIfNotEmpty(data, "sc", sortIndex);
        putIfNotEmpty(data, "isFFMode", fastForwardMode);
        putIfNotEmpty(data, "filterItemIds", filterItemIds);
        return data;
    }
}
