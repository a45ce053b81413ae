/*
 * GET request for team ranking items on ApiUrls.currentUrl, read as TeamPlayeItemrResult. The int
 * flag given to the constructor is the only path value. The ext flags defer to JGetParams for
 * logged-in users and are true for everyone else.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls;
import com.mivaro.data.entity.result.TeamPlayeItemrResult;
import com.mivaro.sports.modulepublic.manager.UserManager;

public class TeamPlayerItemParam extends JGetParams {

    @JsonIgnore
    private int flag;

    public TeamPlayerItemParam(int flag) {
        this.flag = flag;
    }

    @Override
    public String getHost() {
        return ApiUrls.currentUrl;
    }

    @Override
    public String getAction() {
        // flag is an int formatted with %s: 1 gives
        // /client/dataChannelRanks/getTeamRanksItem/1.htm, and a negative value keeps its minus
        // sign.
        return String.format("/client/dataChannelRanks/getTeamRanksItem/%s.htm", flag);
    }

    @Override
    public boolean getExtFlag() {
        if (UserManager.isLoggedIn()) {
            return super.getExtFlag();
        } else {
            return true;
        }
    }

    @Override
    public boolean getExtFlag2() {
        if (UserManager.isLoggedIn()) {
            return super.getExtFlag2();
        } else {
            return true;
        }
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return TeamPlayeItemrResult.class;
    }
}
