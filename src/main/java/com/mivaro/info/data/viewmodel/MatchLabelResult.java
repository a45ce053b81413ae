/*
 * The match-label list response. data holds a MatchLabelList whose matchList carries
 * MatchLabelEntity items, and either can be null if the response lacks it.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * @Description: 比赛标签 result
 */
public class MatchLabelResult extends BaseResult {
    public MatchLabelList data;

    public static class MatchLabelList {
        public List<MatchLabelEntity> matchList;
    }
}
