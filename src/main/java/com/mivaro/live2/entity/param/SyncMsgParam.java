/*
 * GET request that fetches messages for a group. The address path is built from group and
 * timestamp, and the response is decoded as HistoricalMsgResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.HistoricalMsgResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class SyncMsgParam extends JGetParams {

    @JsonIgnore
    public String group;

    @JsonIgnore
    public long timestamp;

    /**
     * Concatenates group, two underscores, the timestamp and msg.htm: group g1 with timestamp 1500
     * gives g1__1500msg.htm.
     */
    @Override
    @JsonIgnore
    public String getAction() {
        return group + "__" + timestamp + "msg.htm";
    }

    @Override
    public String getHost() {
        return UrlConfig.SYNC_MSG_HOST;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return HistoricalMsgResult.class;
    }

    /**
     * Overrides the inherited timeout with a fixed 3000.
     */
    @Override
    public int getTimeOut() {
        return 3000;
    }

}
