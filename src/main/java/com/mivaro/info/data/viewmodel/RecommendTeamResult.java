/*
 * Response shape for the recommended team request: entries arrive under data.teamList as
 * TeamOrStarEntity items.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.request.BaseResult;

import java.util.List;

public class RecommendTeamResult extends BaseResult {

    public RecommendTeamList data;

    public static class RecommendTeamList {
        public List<TeamOrStarEntity> teamList;
    }
}
