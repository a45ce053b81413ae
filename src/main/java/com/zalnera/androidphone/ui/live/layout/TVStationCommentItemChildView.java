/*
 * Row view for one reply under a comment header on the live station page. It takes the top comment
 * and the reply from a TVStationComment and passes them to the inherited bind method.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentChildItemView;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationComment;

/**
 * 直播中二级回复的评论页
 */
public class TVStationCommentItemChildView extends DramaCommentChildItemView implements TVStationDataListener {
    public TVStationCommentItemChildView(Context context, FeedDialogCallback callback) {
        super(context, callback);
    }

    @Override
    public void setTVData(TVStationBaseModel model) {
        if (model != null && (model instanceof TVStationComment)) {
            TVStationComment commentModel = (TVStationComment) model;
            FeedBeanModel topFeedModel = commentModel.getTopFeed();
            FeedBeanModel feedModel = commentModel.getFeedBeanModel();
            // Binding is skipped when the top comment, its replies or this row's reply is missing,
            // so the view keeps its previous content.
            if (topFeedModel != null && !(topFeedModel.getReplys().isEmpty()) && feedModel != null) {
                boolean isBestReply = false;
                int index = -1;
                // Reference comparison: the reply is flagged only when it is the same object as
                // the last list item, so with replies [a, b] only b is flagged. The index passed
                // is always -1.
                isBestReply = (topFeedModel.getReplys().get(topFeedModel.getReplys().size()-1)) == feedModel;
                bind(feedModel, topFeedModel, index, isBestReply);
            }
        }
    }
}
