package com.mivaro.live2.entity;

/**
 * Per-commenter like state, with the flag kept as a string.
 */
public class CommentorRealmBean {
    /**
     * 评论人id
     */
    public String commId;
    /**
     * 是否已点赞
     */
    public String isPraise;
}
