/*
 * Response envelope whose data field holds the versioned competition category list.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

public class CompetitionResultEntity extends BaseResult {
    public  CompetitionDataEntity data;
}
