/*
 * Score response: BaseResult status plus the score data group.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

/**
 * 直播比分
 *
 */
public class LiveMatchScoreInfoResultEntity extends BaseResult {
    public LiveMatchScoreInfoDataEntity data;
}
