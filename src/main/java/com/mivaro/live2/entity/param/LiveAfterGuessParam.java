/*
 * Defines a GET request to ApiHosts.guessUrl plus a fixed path, parsed as LiveAfterGuessResult,
 * with matchId as its only field.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.LiveAfterGuessResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class LiveAfterGuessParam extends JGetParams {
    public String matchId;

    @Override
    public String getHost() {
        // LiveAfterUserParam shares this host and differs in path and result class.
        return ApiHosts.guessUrl;
    }

    @Override
    public String getAction() {
        return "/goldGuess/afterLiveGuessInfo.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LiveAfterGuessResult.class;
    }
}
