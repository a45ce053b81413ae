/*
 * Response wrapper whose data is typed only as Object, left for callers to inspect.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

/**
 * @function 提交包厢竞猜实体
 */

public class BoxSumbitResult extends BaseResult {

    public Object data;
}
