package com.mivaro.sports.comment.config;

/**
 * Host of the comment detail pages; it points at this machine.
 */
public class CommentApiConfig {
    /**
     * No trailing slash, so paths added to it must start with "/".
     */
    public static final String DETAIL_HOST = "http://127.0.0.1";
}
