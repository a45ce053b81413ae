/*
 * Describes a POST request with no body fields for the recommended team list. The host and
 * endpoint path are fixed, and the reply is parsed into RecommendTeamResult.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class RecommendTeamParam extends JPostParams {

    @Override
    public String getHost() {
        return ApiHosts.RetrofitFactory;
    }

    @Override
    public String getAction() {
        return "/client/customization/queryRecommendTeamList.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RecommendTeamResult.class;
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
