/*
 * Response envelope whose data field holds the role-grouped squad.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

public class InfoTeamPlayerResult extends BaseResult {
    public InfoTeamPlayerData data;
}
