/*
 * Plain serializable holder for a comment list entry, pairing a comment feed with a separate top
 * feed and a position index.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

public class TVStationComment extends TVStationBaseModel {

    private static final long serialVersionUID = 6952755468577485470L;

    private FeedBeanModel feedBeanModel;
    private FeedBeanModel topFeed;
    /**
     * Stays -1 until setIndex is called, so callers can tell an unset position from index 0.
     */
    private int index = -1;

    public FeedBeanModel getFeedBeanModel() {
        return feedBeanModel;
    }

    public int getIndex() {
        return index;
    }

    public FeedBeanModel getTopFeed() {
        return topFeed;
    }

    public void setFeedBeanModel(FeedBeanModel feedBeanModel) {
        this.feedBeanModel = feedBeanModel;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTopFeed(FeedBeanModel topFeed) {
        this.topFeed = topFeed;
    }

}
