/*
 * Wraps a BaseResult whose data holds one PropListData.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

/**
 * @decs:送道具时获取的道具列表
 */

public class PropListResult extends BaseResult {

    public PropListData data;




}
