/*
 * Show-all row placed after a comment's reply rows. It stores the top comment from a
 * TVStationShowAll and hands it to the inherited setData.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.live.LiveTabListener;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationShowAll;

/**
 * 直播中的"显示所有评论按钮"
 */
public class TVStationShowAllView extends ShowAllCommentView implements TVStationDataListener {

    private FeedBeanModel feedBean;

    public TVStationShowAllView(Context context, LiveTabListener callback) {
        // The same listener is passed for both callback parameters of the superclass constructor.
        super(context, callback, callback);
    }

    @Override
    public void setTVData(TVStationBaseModel model) {
        if (model != null && (model instanceof TVStationShowAll)) {
            feedBean = ((TVStationShowAll)model).getFeedBeanModel();
            setData(feedBean);
        }
    }
}
