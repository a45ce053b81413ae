/*
 * Defines a GET request with no fields of its own, sent to UrlConfig.propBackUrl with an empty
 * action and parsed as PropBackResult, so any two instances describe the same request.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.PropBackResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class PropBackListParam extends JGetParams {

    @Override
    public String getHost() {
        return UrlConfig.propBackUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PropBackResult.class;
    }
}
