package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 点赞结果，无数据
 */

public class LikeResult extends BaseResult {

}
