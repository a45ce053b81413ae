/*
 * Response envelope extending BaseResult whose data field carries the schedule-follow payload.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * 关注赛程表实体结果。
 */
public class AttentionPaermModel extends BaseResult {
    public AttentionPaermData data;
}
