/*
 * Response envelope pairing the inherited result fields with the per-competition match-count data.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

/**
 * descrption:接口返回的
 */
public class CompetitionMatchNumResultEntity extends BaseResult {

    public CompetitionMatchNumDataEntity data;
}
