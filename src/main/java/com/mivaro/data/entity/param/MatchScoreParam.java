/*
 * GET request for a competition's match score ranking on ApiUrls.currentUrl, read as
 * MatchScoreResult. status is fixed at construction and picks one of two paths. competitionId is a
 * public field the caller must set before getAction runs, or the path ends in null.htm. The ext
 * flags are forced to true only for logged-out users.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls;
import com.mivaro.data.entity.result.MatchScoreResult;
import com.mivaro.sports.modulepublic.manager.UserManager;

public class MatchScoreParam extends JGetParams {
    public String competitionId;
    public int status;

    public MatchScoreParam(int status) {
        this.status = status;
    }

    @Override
    public String getHost() {
        return ApiUrls.currentUrl;
    }

    @Override
    public String getAction() {
        // status 1 gives .../getMatchScoreRanks/{id}.htm; any other value, such as 0 or 2, gives
        // .../getMatchScoreRanksNoActual/{id}.htm.
        return status == 1 ? String.format("/client/dataChannelRanks/getMatchScoreRanks/%s.htm", competitionId) : String.format("/client/dataChannelRanks/getMatchScoreRanksNoActual/%s.htm", competitionId);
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
        return MatchScoreResult.class;
    }
}
