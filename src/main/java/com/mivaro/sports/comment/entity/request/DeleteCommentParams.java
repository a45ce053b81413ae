/*
 * Parameters for deleting one comment. Callers fill the public fields: the content, comment and
 * user ids, the content type and the token. The overrides point the call at
 * CommentConstants.COMMENT_HOST with "/client/comment/del.do", and the reply is read as a plain
 * BaseResult with no data part.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.mivaro.sports.comment.config.CommentConstants;

/**
 * 删除指定评论
 */
public class DeleteCommentParams extends JPostParams {
    /** 内容id */
    public String contentId;
    /** 内容类型 */
    public String contentType;

    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

    /**
     * 评论id
     */
    public String commentId;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户令牌
     */
    public String token;

  
    @Override
    public String getAction() {
        return "/client/comment/del.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
