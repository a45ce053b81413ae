/*
 * GET request for a competition's player rankings on ApiUrls.currentUrl, read as PlayerRankModel.
 * competitionId and an optional itemCode are private: a constructor sets them once, and they are
 * used only to build the path. The ext flags fall back to JGetParams for logged-in users and are
 * forced to true otherwise.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls;
import com.mivaro.data.entity.result.PlayerRankModel;
import com.mivaro.sports.modulepublic.manager.UserManager;

public class PlayerRankListParams extends JGetParams {

    @JsonIgnore
    private String competitionId;

    @JsonIgnore
    private String itemCode;

    /**
     * Passes an empty itemCode, so the path keeps an empty segment: competitionId "42" gives
     * /client/dataChannelRanks/getPlayerRanks/42/.htm.
     */
    public PlayerRankListParams(String competitionId) {
        this(competitionId, "");
    }

    public PlayerRankListParams(String competitionId, String itemCode) {
        this.competitionId = competitionId;
        this.itemCode = itemCode;
    }

    @Override
    public String getHost() {
        return ApiUrls.currentUrl;
    }

    @Override
    public String getAction() {
        return String.format("/client/dataChannelRanks/getPlayerRanks/%s/%s.htm", competitionId, itemCode);
    }

    @Override
    public boolean getExtFlag() {
        // UserManager.isLoggedIn() is checked on each call, not at construction.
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
        return PlayerRankModel.class;
    }
}
