/*
 * Parameters for reading the like count of one piece of content. Callers set the content or topic
 * id, the content type and the user id. The reply from "/client/queryContentLikeCount.do" on
 * COMMENT_HOST is read as LikeCountResult, which holds a LikeCountHolder under both data and
 * status.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.result.LikeCountResult;

/**
 * 查询帖子点赞数
 */
public class QueryContentLikeCountParams extends JPostParams {
    /** 内容id */
    public String contentId;
    /** 内容类型 */
    public String contentType;
    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

    /**
     * Both extension flags are always true for this query.
     */
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    /**
     * 帖子id
     */
    public String topicId;

    /**
     * 用户id
     */
    public String userId;

    

    @Override
    public String getAction() {
        return "/client/queryContentLikeCount.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LikeCountResult.class;
    }
}
