package com.zalnera.android.data.personalrecom;

import java.util.List;

/**
 * One page of recommended topics, with the request it answers and the paging of all topics.
 */
public class RecommendTopicResult {

    public String requestUUID;
    public String responseTime;
    public int timeCost;
    public int errorCode;
    public String errorMessage;
    /**
     * itemsSize counts this page's topics; the totals below count across every page of topics.
     */
    public int itemsSize;
    public int totalItemsSize;
    public int totalTopics;
    public int totalPages;
    public int currentPage;
    public String topicOrder;
    public List<RecommendTopicItem> topics;
}
