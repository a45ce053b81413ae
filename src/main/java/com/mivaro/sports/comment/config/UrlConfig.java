package com.mivaro.sports.comment.config;

/**
 * Host the comment screens load from; it points at this machine.
 */
public class UrlConfig {
    /**
     * Takes the value of CommentConstants.COMMENT_HOST; change it there.
     */
    public static final String COMMENT_HOST = CommentConstants.COMMENT_HOST;
}
