/*
 * List item that carries a single FeedBeanModel and nothing else; the field stays null until
 * setFeedBeanModel is called.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

public class TVStationShowAll extends TVStationBaseModel{

    private static final long serialVersionUID = -6137653623352482817L;

    private FeedBeanModel feedBeanModel;

    public FeedBeanModel getFeedBeanModel() {
        return feedBeanModel;
    }

    public void setFeedBeanModel(FeedBeanModel feedBeanModel) {
        this.feedBeanModel = feedBeanModel;
    }
}
