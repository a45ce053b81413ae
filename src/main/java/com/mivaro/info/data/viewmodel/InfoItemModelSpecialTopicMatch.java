/*
 * A recommended-matches block used on topic pages. It has the same match list and count as
 * InfoItemModelRecommendMatch plus a channel description, but no ad models and no divider flag.
 * matcheCount is stored on its own and is not derived from the list size.
 */
package com.mivaro.info.data.viewmodel;

import java.util.List;

/**
 * 用于精彩推荐
 */
public class InfoItemModelSpecialTopicMatch extends InfoItemModelBase {

    private int matcheCount;

    /**
     * Stays null until setRecommendMatchesList is called.
     */
    private List<InfoItemModelRecommendMatchItem> recommendMatchesList;

    /**
     * Reachable only through the deprecated accessors.
     */
    private int refreshInterval;

    private String channelDes;

    public String getChannelDes() {
        return channelDes;
    }

    public int getMatcheCount() {
        return matcheCount;
    }

    public List<InfoItemModelRecommendMatchItem> getRecommendMatchesList() {
        return recommendMatchesList;
    }

    @Deprecated
    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public void setMatcheCount(int matcheCount) {
        this.matcheCount = matcheCount;
    }

    public void setRecommendMatchesList(List<InfoItemModelRecommendMatchItem> recommendMatchesList) {
        this.recommendMatchesList = recommendMatchesList;
    }

    @Deprecated
    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
}
