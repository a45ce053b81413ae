/*
 * Response envelope whose data field holds the followable team profile.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

public class InfoTeamDataModel extends BaseResult {
    public InfoTeamDataData data;
}
