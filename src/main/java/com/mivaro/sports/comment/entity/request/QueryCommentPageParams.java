package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.result.CommentPageResult;

/**
 * 分页查询评论
 */
public class QueryCommentPageParams extends JPostParams {
    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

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
