/*
 * Holds a further page of special-topic content: data.contentList uses the shared content item
 * type, and nowTimestamp is a long time value.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;
import com.mivaro.info.data.json.InfoRecommendFirstCategoryPageJson;

import java.util.List;

public class SpecialTopicMoreResult extends BaseResult {

    public DataBean data;

    public static class DataBean {
        public long nowTimestamp;
        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList;

    }
}
