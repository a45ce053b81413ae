/*
 * Models the special-topic page response. data holds the channel's name, logo and description,
 * timing values (a text version timestamp, a long current timestamp, a refresh interval and an
 * async flag), and the page's lists. Columns, navigation entries and competition labels use the
 * small nested types declared here, while content items, fixed-position items, recommended matches
 * and ads reuse types nested in InfoRecommendFirstCategoryPageJson.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;
import com.mivaro.info.data.json.InfoRecommendFirstCategoryPageJson;

import java.util.List;

/**
 * 专题页面数据
 */

public class SpecialTopicResult extends BaseResult {

    public DataBean data;

    public static class SpecialColumn {
        public String columnName;
        /**
         * Starts at -1, so a column that never gets an index set stays distinct from index 0.
         */
        public int moveIndex = -1;
    }

    public static class SpecialNavigation {
        public String navigationName;
        public String navigationUrl;
    }

    public static class CompetitonLabelBean {
        public String labelId;
        public String labelLogo;
        public String labelName;
    }

    public static class DataBean {

        public String channelDes;
        public String channelLogo;
        public String channelName;
        /**
         * versionTimestamp is text while nowTimestamp is a long, so comparing the two needs a
         * conversion first.
         */
        public String versionTimestamp;
        public long nowTimestamp;
        public int refreshInterval;
        public int asyncFlag;

        public List<SpecialColumn> specialColumnList;
        public List<SpecialNavigation> specialNavigationList;
        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList;
        public List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> fixedPositionList;
        public List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> recommendMatchesList;
        public List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList;
        public List<SpecialTopicResult.CompetitonLabelBean> competitonLabelList;


        /**
         * Lists the scalar fields plus contentList, recommendMatchesList and fixedPositionList
         * only; the column, navigation, ad and label lists are left out of the string.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "asyncFlag=" + asyncFlag +
                    ", channelDes='" + channelDes + '\'' +
                    ", channelLogo='" + channelLogo + '\'' +
                    ", channelName='" + channelName + '\'' +
                    ", refreshInterval=" + refreshInterval +
                    ", versionTimestamp='" + versionTimestamp + '\'' +
                    ", nowTimestamp=" + nowTimestamp +
                    ", contentList=" + contentList +
                    ", recommendMatchesList=" + recommendMatchesList +
                    ", fixedPositionList=" + fixedPositionList +
                    '}';
        }
    }
}
