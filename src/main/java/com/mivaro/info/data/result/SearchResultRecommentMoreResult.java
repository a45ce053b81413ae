/*
 * Carries recommended search items as data.recomSearchList, each one the content item type nested
 * in InfoRecommendFirstCategoryPageJson.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;
import com.mivaro.info.data.json.InfoRecommendFirstCategoryPageJson;

import java.util.List;

public class SearchResultRecommentMoreResult extends BaseResult {

    public DataBean data;

    public static class DataBean {
        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> recomSearchList;
    }
}
