package com.mivaro.info.data.json;

import java.util.List;

/**
 * A further page of a team's news.
 */
public class InfoTeamDynamicJson extends InfoResponseJson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * It uses the first page's entry type, but the list is named "list", not "contentList".
         */
        private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> list;

        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> getList() {
            return list;
        }

        public void setList(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> list) {
            this.list = list;
        }
    }
}
