package com.mivaro.info.data.json;

import java.util.List;

/**
 * A further page of a news category: more entries of the same kind as the first page's.
 */
public class InfoMoreCategoryPageJson extends InfoResponseJson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * It uses the first page's entry type, so the code for the first page can show these
         * entries too.
         */
        private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList;

        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList) {
            this.contentList = contentList;
        }
    }
}
