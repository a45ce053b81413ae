/*
 * Response wrapper that adds a comment list payload to the shared result base.
 */
package com.mivaro.sports.comment.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.comment.entity.result.CommentListData;

public class CommentDataResult extends BaseResult {
    public CommentListData data;
}
