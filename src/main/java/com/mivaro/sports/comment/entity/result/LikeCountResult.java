/*
 * Like count reply with a LikeCountHolder under both data and status; either one may stay null if
 * unset, so check before reading count.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 点赞数结果，数据部分为点赞值包装类
 *
 */

public class LikeCountResult extends BaseResult {
    public LikeCountHolder data;

    public static class LikeCountHolder {
        public int count;
    }

    public LikeCountHolder status;

}
