/*
 * GET request for one match's team list on ApiHosts.HOST. matchId becomes the path segment before
 * .htm, and the reply is read as InfoTeamListModel. Both ext flags are fixed at true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoTeamListModel;

public class MyTeamListParam extends JGetParams {

    @JsonIgnore
    public String matchId;

    public MyTeamListParam(String matchId){
        this.matchId = matchId;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        // For example, matchId "3" gives /channel/getTeamList/3.htm.
        return String.format("/channel/getTeamList/%s.htm", matchId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamListModel.class;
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
