/*
 * GET request for a player's info on ApiHosts.HOST, with playerId placed in the path and the reply
 * read as InfoPlayerDataResult. Both ext flags are fixed at true. MyPlayerDataParam builds the
 * same path but reads the reply as InfoPlayerDataModel.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoPlayerDataResult;

public class InfoPlayerDataParam extends JGetParams {

    @JsonIgnore
    public String playerId;

    public InfoPlayerDataParam(String playerId){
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
        return InfoPlayerDataResult.class;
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
