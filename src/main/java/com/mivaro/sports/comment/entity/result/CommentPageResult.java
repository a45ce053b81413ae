/*
 * Reply wrapper for the comment page queries, with the payload in data.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 评论分页返回结果，数据部分见CommentPageData
 */

public class CommentPageResult extends BaseResult {
        public CommentPageData data;
}
