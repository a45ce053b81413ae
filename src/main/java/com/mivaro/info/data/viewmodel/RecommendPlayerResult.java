/*
 * Response shape for the recommended player request: entries arrive under data.playerList as
 * TeamOrStarEntity items.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.request.BaseResult;

import java.util.List;

public class RecommendPlayerResult extends BaseResult {
    public RecommendPlayerList data;

    public static class RecommendPlayerList {
        public List<TeamOrStarEntity> playerList;
    }
}
