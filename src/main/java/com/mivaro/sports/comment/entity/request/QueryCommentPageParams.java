/*
 * Parameters for fetching one page of comments on COMMENT_HOST at
 * "/client/comment/queryOfPage.do", read back as CommentPageResult. Callers set content or topic
 * ids, a page number and size, and for later pages the cursor, timestamp or last id. All paging
 * values are strings, so page 2 must be passed as "2". The reply's CommentPageData has a
 * requestCursor field of the same name as the one set here.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.result.CommentPageResult;

/**
 * 分页查询评论
 */
public class QueryCommentPageParams extends JPostParams {
    /** 内容id */
    public String contentId;
    /** 内容类型 */
    public String contentType;
    /** 页码 */
    public String pageNumber;
    /** 上一页最后一条评论的时间戳 */
    public String timestamp;
    /** 上一页返回的游标 */
    public String requestCursor;
    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

    /**
     * Both extension flags are fixed to true regardless of login, unlike LikeParams.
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
     * 上次加载的最后一条评论的id
     */
    public String lastId;

    /**
     * 页数
     */
    public String pageNo;

    /**
     * 每页大小
     */
    public String pageSize;

    

    @Override
    public String getAction() {
        return "/client/comment/queryOfPage.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CommentPageResult.class;
    }
}
