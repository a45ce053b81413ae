package com.mivaro.sports.comment.entity.result;

import com.mivaro.sports.comment.entity.CommentEntity;

import java.util.List;

/**
 * 包含总数，游标，及具体评论列表
 *
 */
public class CommentListData {
    /**
     * 总数
     */
    public int total;
    /**
     * 回复总数
     */
    public int totalCount;

    /**
     * 游标
     */
    public String cursor;

    /**
     * 具体评论列表
     */
    public List<CommentEntity> comments;
}
