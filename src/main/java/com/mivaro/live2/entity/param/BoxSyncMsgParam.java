/*
 * Builds the same boxId_timestamp plus msg.do path as BoxHistoryParam and parses into the same
 * HistoricalMsgResult with the same 3000 timeout, but against UrlConfig.boxSyncMsgUrl.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.HistoricalMsgResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class BoxSyncMsgParam extends JGetParams {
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
        return UrlConfig.boxSyncMsgUrl;
    }

    @Override
    public String getAction() {
        // With boxId "b7" and timestamp 0 the path is "b7_0msg.do", since the long is written in
        // decimal with no separator before msg.
        return boxId + "_" + timestamp + "msg.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return HistoricalMsgResult.class;
    }
}
