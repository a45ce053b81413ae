/*
 * Holds a list of topic records as one piece of competition data.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.android.data.topic.TopicData;

import java.util.List;

/**
 * 话题列表数据
 */
public class LiveTopicListData extends CompetitionData {

    public List<TopicData> topics;
}
