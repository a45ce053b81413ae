/*
 * GET request for a team's basic data on ApiHosts.HOST. The constructor's teamId becomes the path
 * segment, and the reply is read as InfoTeamDataModel. Both ext flags are fixed at true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoTeamDataModel;

public class MyTeamDataParam extends JGetParams {

    @JsonIgnore
    public String teamId;

    public MyTeamDataParam(String teamId){
        this.teamId = teamId;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        // For example, teamId "12" gives /teamArea/ballTeamBasic/12.htm, and null gives
        // .../null.htm.
        return String.format("/teamArea/ballTeamBasic/%s.htm", teamId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamDataModel.class;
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
