/*
 * Parameters for loading hot comments together with the newest top-level comments from
 * "/client/comment/queryHotAndFirst.do" on COMMENT_HOST. Callers set content or topic ids, the
 * content type and the paging strings, such as "1" for the first page. The reply is read as
 * CommentPageResult, the same type QueryCommentPageParams uses.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.result.CommentPageResult;

/**
 * 查询热门评论和最新1级评论
 */
public class QueryHotAndFirstParams extends JPostParams {
    /** 内容id */
    public String contentId;
    /** 内容类型 */
    public String contentType;
    /** 页码 */
    public String pageNumber;

    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

    /**
     * Both extension flags are fixed to true, whatever the login state.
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
     * 用户id
     */
    public String userId;

    /**
     * 帖子id
     */
    public String topicId;

    /**
     * 加载页数
     */
    public String pageNo;

    /**
     * 每页大小
     */
    public String pageSize;

    

    @Override
    public String getAction() {
        return "/client/comment/queryHotAndFirst.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CommentPageResult.class;
    }
}
