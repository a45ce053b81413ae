/*
 * Response wrapper whose data holds the PropListData list of props.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

public class PropListResult extends BaseResult {

    public PropListData data;
}
