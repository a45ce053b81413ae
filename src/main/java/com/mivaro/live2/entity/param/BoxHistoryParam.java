/*
 * Defines a GET request to UrlConfig.boxHistoryUrl whose path is built from boxId and timestamp,
 * with a timeout override of 3000 and a HistoricalMsgResult reply.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.HistoricalMsgResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class BoxHistoryParam extends JGetParams {
    @Override
    public int getTimeOut() {
        return 3000;
    }

    @JsonIgnore
    public String boxId;
    @JsonIgnore
    public long timestamp;

    @Override
    public String getHost() {
        return UrlConfig.boxHistoryUrl;
    }

    @Override
    public String getAction() {
        // For boxId "b7" and timestamp 1000 this yields "b7_1000msg.do"; an unset boxId is
        // concatenated as the text null.
        return boxId + "_" + timestamp + "msg.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return HistoricalMsgResult.class;
    }
}
