/*
 * Defines a GET request with no fields of its own, sent to UrlConfig.goldUrl with an empty action
 * and parsed as GoldenResult, so any two instances describe the same request.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GoldenResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GetGoldParam extends JGetParams {


    @Override
    public String getHost() {
        return UrlConfig.goldUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {

        return GoldenResult.class;
    }

}
