/*
 * Parameters for reporting content or a comment: callers fill the target ids, user id, report type
 * and text, and the reply from "/client/comment/report.do" on COMMENT_HOST is read as a bare
 * BaseResult.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.mivaro.sports.comment.config.CommentConstants;

/**
 * 举报接口
 */
public class ReportCommentParams extends JPostParams {
    /** 内容id */
    public String contentId;
    /** 内容类型 */
    public String contentType;
    /** 举报类型 */
    public String reportType;
    /** 举报内容 */
    public String reportContent;

    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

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

    /**
     * Free text held apart from reportContent; the two are separate fields, so filling one leaves
     * the other null.
     */
    public String reason;

    @Override
    public String getAction() {
        return "/client/comment/report.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
