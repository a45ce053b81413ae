/*
 * Wraps a BaseResult whose data holds one PropInfoList.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

public class PropInfoResult extends BaseResult{

    public PropInfoList data;
}
