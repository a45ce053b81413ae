/*
 * GET request for one page of a team's news on ApiHosts.HOST, read as InfoTeamModel. teamId,
 * pageNum and versionTimestamp all become path segments, and both ext flags are fixed at true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoTeamModel;

public class MyTeamParam extends JGetParams {

    @JsonIgnore
    public int pageNum;

    @JsonIgnore
    public String versionTimestamp;

    @JsonIgnore
    public String teamId;

    public MyTeamParam(String teamId,int pageNum, String versionTimestamp){
        this.pageNum = pageNum;
        this.teamId = teamId;
        this.versionTimestamp = versionTimestamp;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        // The segment order is teamId, pageNum, versionTimestamp, whatever the constructor's
        // assignment order: ("12", 1, "9") gives /teamArea/ballTeamNews/12/1/9.htm.
        return String.format("/teamArea/ballTeamNews/%s/%s/%s.htm", teamId, pageNum, versionTimestamp);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamModel.class;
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
