/*
 * GET request for one player's ability data. getAction puts playerId into the path on
 * ApiHosts.HOST, and the reply is read as InfoPlayerCaResult. Both ext flags are forced to true,
 * whatever JGetParams would return.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoPlayerCaResult;

public class InfoPlayerCaParam extends JGetParams {

    @JsonIgnore
    public String playerId;

    public InfoPlayerCaParam(String playerId){
        this.playerId = playerId;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        // For example, playerId "88" gives /playersHomepage/getPlayerAbility/88.htm; a null id is
        // formatted as the text null.
        return String.format("/playersHomepage/getPlayerAbility/%s.htm", playerId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerCaResult.class;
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
