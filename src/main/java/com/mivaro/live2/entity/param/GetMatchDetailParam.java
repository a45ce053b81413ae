/*
 * Defines a GET request to ApiHosts.matchDetailUrl whose path embeds matchId, with the reply
 * parsed as MatchDetailResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.MatchDetailResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class GetMatchDetailParam extends JGetParams {
    /**
     * app is not marked to be ignored, unlike matchId, and starts as android.
     */
    public String app = "android";

    @JsonIgnore
    public String matchId;

    @Override
    public String getHost() {
        return ApiHosts.matchDetailUrl;
    }

    @Override
    public String getAction() {
        // For matchId "42" the path is "match_42.htm"; an unset matchId gives "match_null.htm".
        return "match_" + matchId + ".htm";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchDetailResult.class;
    }
}
