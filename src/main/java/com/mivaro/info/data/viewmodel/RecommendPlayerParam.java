/*
 * Describes a POST request with no body fields for the recommended player list. The host and
 * endpoint path are fixed, and the reply is parsed into RecommendPlayerResult.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class RecommendPlayerParam extends JPostParams {

    @Override
    public String getHost() {
        return ApiHosts.RetrofitFactory;
    }

    @Override
    public String getAction() {
        return "/client/customization/queryRecommendPlayerList.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RecommendPlayerResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

}
