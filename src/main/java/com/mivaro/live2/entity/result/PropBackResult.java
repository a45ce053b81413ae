/*
 * Wraps a BaseResult whose data holds one PropBackList.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

/**
 * @decs:背包里面的道具列表
 *
 */

public class PropBackResult extends BaseResult {

    public PropBackList data;

}
