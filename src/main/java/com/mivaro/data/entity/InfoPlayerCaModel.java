/*
 * Newer player-ability response envelope whose data field holds InfoPlayerCaData.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * 获取球员能力的 Model(最新)
 */
public class InfoPlayerCaModel extends BaseResult {

    public InfoPlayerCaData data;
}
