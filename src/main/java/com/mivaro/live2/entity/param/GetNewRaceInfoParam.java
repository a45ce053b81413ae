/*
 * Defines a GET request whose host is supplied per instance through reqUrl, with an empty action
 * and a GetNewRaceInfoResult reply.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GetNewRaceInfoResult;

public class GetNewRaceInfoParam extends JGetParams {

    /**
     * transient keeps reqUrl out of Java serialization; getHost returns null until it is set.
     */
    public transient String reqUrl;

    @Override
    public String getHost() {
        return reqUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetNewRaceInfoResult.class;
    }
}
