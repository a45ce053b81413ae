/*
 * Response envelope whose data field holds the followable player profile.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

public class InfoPlayerDataModel extends BaseResult {

    public InfoPlayerDataData data;
}
