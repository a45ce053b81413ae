/*
 * Defines a GET request to ApiHosts.mvpUrl plus a fixed guess-info path, parsed as MVPResult, with
 * matchId as its only field.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.MVPResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class MVPParam extends JGetParams {

    public String matchId;

    @Override
    public String getHost() {
        return ApiHosts.mvpUrl;
    }

    @Override
    public String getAction() {
        // Like MySupportParam's path on the same host, this one has no leading slash, unlike those
        // of LiveAfterGuessParam and LiveAfterUserParam.
        return "mvp/guess/match/guessInfo.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MVPResult.class;
    }
}
