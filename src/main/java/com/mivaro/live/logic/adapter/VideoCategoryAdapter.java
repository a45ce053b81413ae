package com.mivaro.live.logic.adapter;

import android.content.Context;

import com.mivaro.live2.entity.result.MatchVideoCategory;

import java.util.List;

/**
 * The competitions of the highlights filter, by name.
 */
public class VideoCategoryAdapter extends FilterTagAdapter<MatchVideoCategory> {

    public VideoCategoryAdapter(List<MatchVideoCategory> categories, Context context) {
        super(categories, context);
    }

    /**
     * Replaces the competitions and redraws. The selected index is kept, so set it again if the
     * old index no longer fits the new list.
     */
    public void setCategories(List<MatchVideoCategory> categories) {
        setItems(categories);
    }

    @Override
    protected String textOf(MatchVideoCategory item) {
        return item.competitionName;
    }
}
