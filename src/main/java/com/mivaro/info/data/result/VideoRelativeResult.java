/*
 * Holds a related-video response: request metadata (error code and message, item count, time
 * costs, request UUID, host, response time) and scored items, each with id, title, algorithm name
 * and an extra video picture.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class VideoRelativeResult extends BaseResult {

    public int errorCode;

    public String errorMessage;
    public int itemsSize;
    public int timeCost;
    public int totalTimeCost;
    public String requestUUID;
    public String host;
    public String responseTime;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public String algorithm;
        public int id;
        public String title;
        public double score;
        public ExtraDataBean extraData;

        public static class ExtraDataBean {

            public String videoPic;
        }
    }
}
