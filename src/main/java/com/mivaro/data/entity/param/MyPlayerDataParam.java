/*
 * GET request for a player's info on ApiHosts.HOST, with playerId formatted into the path and the
 * reply read as InfoPlayerDataModel. Both ext flags are fixed at true. Its path matches
 * InfoPlayerDataParam's, so the two differ only in their result class.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoPlayerDataModel;

public class MyPlayerDataParam extends JGetParams {

    @JsonIgnore
    public String playerId;

    public MyPlayerDataParam(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        return String.format("/playersHomepage/getPlayerInfo/%s.htm", playerId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerDataModel.class;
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
