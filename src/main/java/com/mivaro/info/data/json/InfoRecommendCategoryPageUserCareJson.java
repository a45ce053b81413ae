/*
 * Holds a response whose data member carries a list of content items, typed with the item class of
 * InfoRecommendFirstCategoryPageJson, together with a version timestamp kept as a String.
 */
package com.mivaro.info.data.json;

import java.util.List;

/**
 *资讯类目页用户关注
 */

public class InfoRecommendCategoryPageUserCareJson extends InfoResponseJson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList;
        private String  versionTimestamp;

        /**
         * The accessors use the name list although the field is contentList; both read and replace
         * that one field.
         */
        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> getList() {
            return contentList;
        }

        public String getVersionTimestamp() {
            return versionTimestamp;
        }

        public void setList(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> list) {
            this.contentList = list;
        }

        public void setVersionTimestamp(String versionTimestamp) {
            this.versionTimestamp = versionTimestamp;
        }
    }
}
