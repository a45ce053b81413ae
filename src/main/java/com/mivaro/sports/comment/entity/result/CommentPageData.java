package com.mivaro.sports.comment.entity.result;

import com.mivaro.sports.comment.entity.CommentEntity;

import java.util.List;

/**
 * 包含热门评论列表和最新评论列表，及查询结果的游标
 *
 */
public class CommentPageData {
    /** 评论总数 */
    public String commentCount;
    /** 下一页请求的游标 */
    public String requestCursor;
    /**
     * 帖子id
     */
    public String topicId;

    /**
     * 游标
     */
    public String cursor;

    /**
     * 热门评论列表
     */
    public List<CommentEntity> hotComments;

    /**
     * 1级评论列表
     */
    public List<CommentEntity> firstComments;

    /**
     * The comments of the page asked for, newest first.
     */
    public List<CommentEntity> comments;

    /**
     * Hot comments as the hot list sends them.
     */
    public List<CommentEntity> hotList;

    /**
     * The counts here are Strings, unlike the int totals in CommentListData, so parse commentCount
     * and totalCount before doing arithmetic.
     */
    public List<CommentEntity> commentList;

    /**
     * All comments of the topic, as text.
     */
    public String totalCount;
}
