/*
 * GET request for a team's players on ApiHosts.HOST. The constructor's teamId forms the path, and
 * the reply is read as InfoTeamPlayerResult. Both ext flags are fixed at true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoTeamPlayerResult;

public class MyTeamPlayerParam extends JGetParams {

    @JsonIgnore
    public String teamId;

    public MyTeamPlayerParam(String teamId){
        this.teamId = teamId;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        // For example, teamId "12" gives /teamArea/ballTeamPlayer/12.htm.
        return String.format("/teamArea/ballTeamPlayer/%s.htm", teamId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamPlayerResult.class;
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
