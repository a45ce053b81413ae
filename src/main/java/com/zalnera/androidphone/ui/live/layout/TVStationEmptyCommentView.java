/*
 * Placeholder row for a live station page that has no comments; it passes the model's hint flag to
 * the inherited setData.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.androidphone.ui.detail.layout.comment.DramaEmptyCommentView;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationEmptyComment;

/**
 * 直播中的空的评论视图
 */
public class TVStationEmptyCommentView extends DramaEmptyCommentView implements TVStationDataListener {
    public TVStationEmptyCommentView(Context context) {
        super(context);
    }

    @Override
    public void setTVData(TVStationBaseModel model) {
        // A null model or any other model type leaves the view unchanged.
        if (model != null && model instanceof TVStationEmptyComment) {
            setData(((TVStationEmptyComment) model).showEmptyCommentHint);
        }
    }
}
