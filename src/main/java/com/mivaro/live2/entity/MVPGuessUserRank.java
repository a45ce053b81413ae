/*
 * BaseResult response carrying a single UserRankData payload in data.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;

/**
 * MVP 竞猜排行榜
 */
public class MVPGuessUserRank extends BaseResult {

    public UserRankData data;
}
