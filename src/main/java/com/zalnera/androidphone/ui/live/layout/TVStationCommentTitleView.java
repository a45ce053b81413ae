/*
 * Title row above the comments on the live station page, created by TVStationUtils.createItemView
 * for TVStationCommentTitle models.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentTitle;
import com.zalnera.androidphone.ui.live.LiveTabListener;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationCommentTitle;

/**
 * 直播中的评论标题
 */
public class TVStationCommentTitleView extends DramaCommentTitle implements TVStationDataListener {
    public TVStationCommentTitleView(Context context, LiveTabListener callback) {
        super(context, callback);
    }

    @Override
    public void setTVData(TVStationBaseModel model) {
        // Null or other model types are ignored; a title model makes the view call the inherited
        // setData with null.
        if (model != null && (model instanceof TVStationCommentTitle)) {
            TVStationCommentTitle titleModel = (TVStationCommentTitle) model;
            titleModel.getNum();
            setData(null);
        }
    }
}
