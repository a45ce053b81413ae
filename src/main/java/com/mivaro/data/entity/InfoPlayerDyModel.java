/*
 * Response envelope whose data field holds an InfoPlayerDyData page.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

public class InfoPlayerDyModel extends BaseResult {

    public InfoPlayerDyData data;
}
