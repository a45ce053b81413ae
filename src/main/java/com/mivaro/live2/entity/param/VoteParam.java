/*
 * POST request that submits an MVP vote to the guess host. Every field is a String, including
 * voteNum, and the reply is decoded as VoteResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.VoteResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class VoteParam extends JPostParams {
    public String username;

    public String playerId;

    public String matchId;

    public String voteNum;

    public String token;

    /**
     * Relative path appended to MVP_GUESS_HOST.
     */
    @Override
    public String getAction() {
        return "mvp/guess/submitOrder.do";
    }

    @Override
    public String getHost() {
        return ApiHosts.MVP_GUESS_HOST;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return VoteResult.class;
    }
}
