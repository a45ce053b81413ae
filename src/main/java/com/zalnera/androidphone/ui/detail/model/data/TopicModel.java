package com.zalnera.androidphone.ui.detail.model.data;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;

/**
 * The topics of a video, as the topic loader reads them.
 */
public class TopicModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; setTopicList may replace it with null.
     */
    private ArrayList<Topic> topicList = new ArrayList<Topic>();

    public ArrayList<Topic> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<Topic> topicList) {
        this.topicList = topicList;
    }

    @Override
    public String toString() {
        return "TopicModel [topicList=" + topicList + "]";
    }
}
