/*
 * Response envelope carrying a list of per-competition player season stats.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * description:   球员本赛季的赛事数据
 */
public class InfoPlayerNumModel extends BaseResult {
    public List<InfoPlayerNumData> data;
}
