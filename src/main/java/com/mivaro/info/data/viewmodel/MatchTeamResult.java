/*
 * Response shape for the match team request: entries arrive under data.matchTeamList as
 * TeamOrStarEntity items.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.request.BaseResult;

import java.util.List;

public class MatchTeamResult extends BaseResult {
    public MatchTeamList data;

    public static class MatchTeamList {
        public List<TeamOrStarEntity> matchTeamList;
    }
}
