/*
 * Defines a GET request to UrlConfig.historicalMsgUrl whose path is derived from group, with the
 * reply parsed as HistoricalMsgResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.HistoricalMsgResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GetHistoricalMsgParam extends JGetParams {

    @JsonIgnore
    public String group;

    @Override
    public String getHost() {
        return UrlConfig.historicalMsgUrl;
    }

    @Override
    public String getAction() {
        // Two underscores separate group from msg.htm: group "g1" gives "g1__msg.htm", and an
        // unset group gives "null__msg.htm".
        return group + "__msg.htm";
    }

    @Override
    public Class<? extends IResult> getResultClass() {

        return HistoricalMsgResult.class;
    }
}
