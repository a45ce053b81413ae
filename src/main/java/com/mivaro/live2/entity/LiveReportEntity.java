package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.result.NewsEntity;

import java.util.List;

/**
 * A match's news page: its news and the videos forwarded to it; retCode "0" is success.
 */
public class LiveReportEntity extends BaseResult {
    /**
     * data and both lists start null; check them before use.
     */
    public DataBean data;

    public static class DataBean {
        public List<NewsEntity> newsList;
        public List<ForwardVideoEntity> forwardVideoList;
    }
}
