/*
 * Response envelope whose data field holds the full InfoPlayerData profile.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

public class InfoPlayerDataResult extends BaseResult {

    public InfoPlayerData data;
}
