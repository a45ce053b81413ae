/*
 * Response to a box-room game submission, with data left untyped as Object.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

/**
 * Function:提交包房圈游戏结果
 * <p/>
 */
public class BoxSumbitResult extends BaseResult {

    public Object data;
}
