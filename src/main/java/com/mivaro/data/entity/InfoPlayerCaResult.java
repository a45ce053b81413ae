/*
 * Response envelope for player ability, with the same data type as InfoPlayerCaModel.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

public class InfoPlayerCaResult extends BaseResult {

    public InfoPlayerCaData data;
}
