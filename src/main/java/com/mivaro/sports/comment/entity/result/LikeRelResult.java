/*
 * Reply of the like relation query, with its relation lists held in a LikeSetData under data.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 查询点赞关系结果
 *
 */
public class LikeRelResult extends BaseResult{
    public LikeSetData data;
}
