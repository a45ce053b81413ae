package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 无数据部分的result
 */
public class SimpleResult extends BaseResult {
}
