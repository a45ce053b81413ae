/*
 * Asks which comments are liked, naming them in one string field, commentIds; the reply from
 * "/client/comment/queryLikeRel.do" on COMMENT_HOST is read as LikeRelResult. The extension flags
 * are not overridden here, so the base class values apply.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.result.LikeRelResult;

/**
 * 查询点赞关系
 */
public class QueryLikeRelParams extends JPostParams {

    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

    /**
     * 评论id
     */
    public String commentIds;

    

    @Override
    public String getAction() {
        return "/client/comment/queryLikeRel.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LikeRelResult.class;
    }
}
