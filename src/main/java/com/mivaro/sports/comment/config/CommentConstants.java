package com.mivaro.sports.comment.config;

/**
 * Hosts and values of the comment service. The servers are not reached from here: every host
 * points at this machine.
 */
public class CommentConstants {
    public static final String COMMENT_HOST = "http://127.0.0.1";
    /**
     * Unlike the other hosts, this one ends with "/".
     */
    public static final String snsisSitHost = "http://127.0.0.1/";
    public static final String goldCountHost = "http://127.0.0.1";
    public static final String GOLD_TASK_REPORT_URL = goldCountHost + "/videoapp/goldTask/report.do";
    public static final String SOURCE_SIGN_BUTTON = "sign_button";
    public static final String SOURCE_OPEN_MEMBER = "open_member";
}
