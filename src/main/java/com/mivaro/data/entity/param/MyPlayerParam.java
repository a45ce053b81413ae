/*
 * GET request for one page of a player's news list on ApiHosts.HOST, read as InfoPlayerDyModel.
 * All three constructor values become path segments, and both ext flags are fixed at true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoPlayerDyModel;

public class MyPlayerParam extends JGetParams {

    @JsonIgnore
    public int pageNum;

    @JsonIgnore
    public String versionTimestamp;

    @JsonIgnore
    public String playerId;

    public MyPlayerParam(String playerId,int pageNum, String versionTimestamp){
        this.pageNum = pageNum;
        this.playerId = playerId;
        this.versionTimestamp = versionTimestamp;
    }
    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        // Segments run playerId, pageNum, versionTimestamp: ("77", 2, "15") gives
        // /playersHomepage/getPlayerNewsList/77/2/15.htm, and a null timestamp is formatted as
        // null.
        return String.format("/playersHomepage/getPlayerNewsList/%s/%s/%s.htm", playerId, pageNum, versionTimestamp);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerDyModel.class;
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
