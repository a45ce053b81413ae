/*
 * Response wrapper whose data holds the PropBackList of prop entries.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

public class PropBackResult extends BaseResult {

    public PropBackList data;
}
