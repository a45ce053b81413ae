/*
 * Response wrapper whose data is a single PropInfoList describing one prop.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

public class PropInfoResult extends BaseResult {

    public PropInfoList data;
}
