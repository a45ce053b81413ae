/*
 * Holds one block of recommended matches for the info feed: a list of match items, a separate
 * match count, a divider flag and two optional ad models of the nested type. It only stores
 * fields. matcheCount is not computed from the list size, so a caller that fills the list should
 * also set the count.
 */
package com.mivaro.info.data.viewmodel;

import java.util.List;

/**
 * 精彩赛事
 */
public class InfoItemModelRecommendMatch extends InfoItemModelBase {

    /**
     * Has no initializer, so it stays null until setRecommendMatchesList is called.
     */
    private List<InfoItemModelRecommendMatchItem> recommendMatchesList;

    private int matcheCount;

    /**
     * Read and written only through the deprecated accessors below.
     */
    private int refreshInterval;

    @Deprecated
    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * 列表是否显示分割线
     */
    private boolean hasSpaceLine = true;

    /**
     * The two ad slots are independent and each stays null until its own setter is called.
     */
    private InfoGmAdModel infoGmAdModel;

    private InfoGmAdModel infoGmAdModelIndex;

    public InfoGmAdModel getInfoGmAdModelIndex() {
        return infoGmAdModelIndex;
    }

    public InfoGmAdModel getInfoGmAdModel() {
        return infoGmAdModel;
    }

    public int getMatcheCount() {
        return matcheCount;
    }

    public List<InfoItemModelRecommendMatchItem> getRecommendMatchesList() {
        return recommendMatchesList;
    }

    /**
     * The field starts true, so the divider shows unless setHasSpaceLine(false) is called.
     */
    public boolean isHasSpaceLine() {
        return hasSpaceLine;
    }

    public void setHasSpaceLine(boolean hasSpaceLine) {
        this.hasSpaceLine = hasSpaceLine;
    }

    public void setInfoGmAdModel(InfoGmAdModel infoGmAdModel) {
        this.infoGmAdModel = infoGmAdModel;
    }

    public void setInfoGmAdModelIndex(InfoGmAdModel infoGmAdModelIndex) {
        this.infoGmAdModelIndex = infoGmAdModelIndex;
    }

    public void setMatcheCount(int matcheCount) {
        this.matcheCount = matcheCount;
    }

    public void setRecommendMatchesList(List<InfoItemModelRecommendMatchItem> recommendMatchesList) {
        this.recommendMatchesList = recommendMatchesList;
    }

    @Deprecated
    public void setRefreshInterval(int interval) {
        this.refreshInterval = interval;
    }

    /**
     * Ad payload with a picture, text, jump type and jump URL and no behaviour of its own.
     * advJumpType reads 0 until it is set.
     */
    public static class InfoGmAdModel {
        private int advJumpType;

        private String advJumpUrl;

        private String advInfo;

        private String advPic;

        public String getAdvInfo() {
            return advInfo;
        }

        public int getAdvJumpType() {
            return advJumpType;
        }

        public String getAdvJumpUrl() {
            return advJumpUrl;
        }

        public String getAdvPic() {
            return advPic;
        }

        public void setAdvInfo(String advInfo) {
            this.advInfo = advInfo;
        }

        public void setAdvJumpType(int advJumpType) {
            this.advJumpType = advJumpType;
        }

        public void setAdvJumpUrl(String advJumpUrl) {
            this.advJumpUrl = advJumpUrl;
        }

        public void setAdvPic(String advPic) {
            this.advPic = advPic;
        }

    }
}
