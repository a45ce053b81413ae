package com.mivaro.live.logic.adapter;

import android.content.Context;

import com.mivaro.live2.entity.result.VideoType;

import java.util.List;

/**
 * The video kinds (full match, highlights, ...) of the highlights filter.
 */
public class VideoTypeAdapter extends FilterTagAdapter<VideoType> {

    public VideoTypeAdapter(List<VideoType> videoTypes, Context context) {
        super(videoTypes, context);
    }

    public void setVideoTypes(List<VideoType> videoTypes) {
        setItems(videoTypes);
    }

    @Override
    protected String textOf(VideoType item) {
        // typeName is the tag's text; a null name shows an empty tag.
        return item.typeName;
    }
}
