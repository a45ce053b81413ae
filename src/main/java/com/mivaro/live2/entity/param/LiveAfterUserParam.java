/*
 * Defines a GET request to ApiHosts.guessUrl, the host LiveAfterGuessParam uses, with its own
 * fixed path and a LiveAfterUserInfoResult reply.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.LiveAfterUserInfoResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class LiveAfterUserParam extends JGetParams {
    /**
     * Adds token and username to the matchId that LiveAfterGuessParam also carries.
     */
    public String matchId;
    public String token;
    public String username;

    @Override
    public String getHost() {
        return ApiHosts.guessUrl;
    }

    @Override
    public String getAction() {
        return "/goldGuess/afterLiveUserGuessInfo.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LiveAfterUserInfoResult.class;
    }

}
