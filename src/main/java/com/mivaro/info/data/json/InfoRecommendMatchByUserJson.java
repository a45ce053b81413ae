/*
 * Wraps the by-user recommend-match response. data holds a DataBean with two lists that reuse
 * nested types of InfoRecommendFirstCategoryPageJson, and every accessor just stores or returns a
 * reference, which stays null until set.
 */
package com.mivaro.info.data.json;

import java.util.List;

public class InfoRecommendMatchByUserJson extends InfoResponseJson{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList;
        /**
         * The field is named list while its accessors say RecommendMatchesList, so renaming it can
         * change which key field-based mapping reads.
         */
        private List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> list;

        public List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> getGmAdvList() {
            return gmAdvList;
        }

        public List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> getRecommendMatchesList() {
            return list;
        }

        public void setGmAdvList(List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList) {
            this.gmAdvList = gmAdvList;
        }

        public void setRecommendMatchesList(List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> list) {
            this.list = list;
        }
    }
}
