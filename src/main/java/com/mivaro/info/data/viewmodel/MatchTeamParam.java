/*
 * Describes a non-JSON POST request for one match's team list. It fixes the host and endpoint
 * path, and carries matchId as its only field. The reply is parsed into MatchTeamResult.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class MatchTeamParam extends JPostParams {

    public int matchId; //比赛id

    @Override
    public String getHost() {
        return ApiHosts.RetrofitFactory;
    }

    @Override
    public String getAction() {
        return "/client/customization/queryMatchTeam.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchTeamResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    /**
     * This returns false, while RecommendPlayerParam and RecommendTeamParam do not override
     * isJson.
     */
    @Override
    public boolean isJson() {
        return false;
    }

}
