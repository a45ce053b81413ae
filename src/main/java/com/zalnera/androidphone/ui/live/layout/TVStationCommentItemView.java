/*
 * Header row for a top-level comment on the live station page. setTVData binds the comment, its
 * top comment and the model's stored index. Two methods show or hide the inherited divider line,
 * depending on whether another comment sits above this one.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentItemView;
import com.zalnera.androidphone.ui.live.LiveTabListener;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationComment;

/**
 * 评论一级回复页面
 */
public class TVStationCommentItemView extends DramaCommentItemView implements TVStationDataListener {

    public TVStationCommentItemView(Context context, LiveTabListener callback) {
        super(context, callback);
    }

    @Override
    public void setTVData(TVStationBaseModel model) {
        if (model != null && (model instanceof TVStationComment)) {
            TVStationComment commentModel = (TVStationComment) model;
            FeedBeanModel topFeedModel = commentModel.getTopFeed();
            FeedBeanModel feedBeanModel = commentModel.getFeedBeanModel();
            // Passes false and the model's stored index; getItem sets this header model's index to
            // -1 whenever it builds one of the header's children.
            bind(feedBeanModel, topFeedModel, false, commentModel.getIndex());
        }
    }

    /** The first comment after the programme rows: no divider above it. */
    public void showAsFirstComment() {
        // dividerLine comes from the superclass and may be null, so it is checked before use.
        if (dividerLine != null) {
            dividerLine.setVisibility(GONE);
        }
    }

    /** A comment below another comment: the divider separates them. */
    public void showAsFollowingComment() {
        if (dividerLine != null) {
            dividerLine.setVisibility(VISIBLE);
        }
    }
}
