/*
 * Parameters for liking or unliking content or a comment. Callers fill the id, flag, status and
 * type fields, and the overrides aim the call at COMMENT_HOST with "/client/comment/like.do". The
 * reply is read as LikeResult, which carries no data. Unlike the other query params, the extension
 * flags here depend on login state.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.result.LikeResult;
import com.mivaro.sports.comment.util.UserInfoHelper;

/**
 * 点赞或取消点赞
 */
public class LikeParams extends JPostParams {
    /** 点赞标志 */
    public String likeFlag;
    /** 点赞后的状态 */
    public String status;
    /** 内容id */
    public String contentId;
    /** 内容类型 */
    public String contentType;

    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

    /**
     * When UserInfoHelper reports no login, the flag is forced to true; when logged in, the base
     * class value is kept, so a logged-out user gets true even where super gives false.
     */
    @Override
    public boolean getExtFlag() {
        return UserInfoHelper.isLoggedIn() ? super.getExtFlag() : true;
    }

    /**
     * Same login rule as getExtFlag, applied to the second flag.
     */
    @Override
    public boolean getExtFlag2() {
        return UserInfoHelper.isLoggedIn() ? super.getExtFlag2() : true;
    }

    /**
     * 点赞类型
     */
    public String likeType;

    /**
     * 帖子id
     */
    public String topicId;

    /**
     * 评论id
     */
    public String commentId;

    /**
     * 用户id
     */
    public String userId;

    

    @Override
    public String getAction() {
        return "/client/comment/like.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LikeResult.class;
    }
}
