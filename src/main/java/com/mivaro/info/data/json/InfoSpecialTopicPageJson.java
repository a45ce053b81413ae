/*
 * Wraps a page reply in an InfoResponseJson subclass whose only added state is one DataBean. The
 * DataBean pairs channel header fields (name, description, logo) with four item lists and three
 * timing or mode values. All of its list element types are nested classes of
 * InfoRecommendFirstCategoryPageJson.DataBean, so this page model changes whenever those classes
 * change. Every member is a plain getter or setter with no checks.
 */
package com.mivaro.info.data.json;

import java.util.List;

/**
 * 标签二级页面数据
 */
public class InfoSpecialTopicPageJson extends InfoResponseJson {

    /**
     * Null until setData is called, so readers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unset int and long fields read as 0 and unset lists and strings as null, so a zero asyncFlag
     * or refreshInterval cannot be told apart from a missing value.
     */
    public static class DataBean {

        private int asyncFlag;
        private String channelDes;
        private String channelLogo;
        private String channelName;
        private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList;
        /**
         * fixedPositionList, gmAdvList and recommendMatchesList follow the same rule as
         * contentList: null when absent, otherwise exactly the list handed to the setter.
         */
        private List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> fixedPositionList;
        private List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList;
        /**
         * nowTimestamp is a long while versionTimestamp is kept as a String, so comparing the two
         * needs a conversion first.
         */
        private long nowTimestamp;
        private List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> recommendMatchesList;
        /**
         * Plain int with no range check in this class; callers decide how to read it.
         */
        private int refreshInterval;
        private String versionTimestamp;

        public int getAsyncFlag() {
            return asyncFlag;
        }

        public String getChannelDes() {
            return channelDes;
        }

        public String getChannelLogo() {
            return channelLogo;
        }

        public String getChannelName() {
            return channelName;
        }

        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> getContentList() {
            return contentList;
        }

        public List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> getFixedPositionList() {
            return fixedPositionList;
        }

        public List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> getGmAdvList() {
            return gmAdvList;
        }

        public long getNowTimestamp() {
            return nowTimestamp;
        }

        public List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> getRecommendMatchesList() {
            return recommendMatchesList;
        }

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public String getVersionTimestamp() {
            return versionTimestamp;
        }

        public void setAsyncFlag(int asyncFlag) {
            this.asyncFlag = asyncFlag;
        }

        public void setChannelDes(String channelDes) {
            this.channelDes = channelDes;
        }

        public void setChannelLogo(String channelLogo) {
            this.channelLogo = channelLogo;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        /**
         * Stores the caller's list itself, not a copy, so later edits to that list show through
         * the getter.
         */
        public void setContentList(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public void setFixedPositionList(List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> fixedPositionList) {
            this.fixedPositionList = fixedPositionList;
        }

        public void setGmAdvList(List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList) {
            this.gmAdvList = gmAdvList;
        }

        public void setNowTimestamp(long nowTimestamp) {
            this.nowTimestamp = nowTimestamp;
        }

        public void setRecommendMatchesList(List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> recommendMatchesList) {
            this.recommendMatchesList = recommendMatchesList;
        }

        public void setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public void setVersionTimestamp(String versionTimestamp) {
            this.versionTimestamp = versionTimestamp;
        }

    }
}
