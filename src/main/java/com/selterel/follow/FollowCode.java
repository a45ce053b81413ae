/*
 * Maps the numeric result codes returned by follow and unfollow calls to user-facing messages. The
 * two code sets reuse the same small integers, so a code only has meaning together with the
 * operation that produced it.
 */
package com.selterel.follow;

public class FollowCode {
    public static final int CODE_FOLLOW_SUCC = 0;
    public static final int CODE_FOLLOW_SYS = 1;
    public static final int CODE_FOLLOWED = 2;
    public static final int CODE_FOLLOW_LIMIT = 3;
    public static final int CODE_FOLLOW_TODAY_LIMIT = 4;
    public static final int CODE_FOLLOW_SELF = 5;
    public static final int CODE_FOLLOW_ERR_USER = 6;

    public static final int CODE_UNFOLLOW_SUCC = 0;
    public static final int CODE_UNFOLLOW_SYS = 1;
    public static final int CODE_UNFOLLOWED = 2;
    public static final int CODE_UNFOLLOWED_TODAY_LIMIT = 3;
    public static final int CODE_UNFOLLOWED_SELF = 4;
    public static final int CODE_UNFOLLOW_ERR_USER = 5;

    public static final int CODE_NET_ERR = -1;

    /**
     * Index i holds the message for follow code i, so this order must stay in step with the
     * CODE_FOLLOW_* values 0 through 6.
     */
    public static final String[] FOLLOW_MSG = new String[]{
            "成功",
            "系统错误",
            "已经关注过",
            "关注已经达到上限",
            "今天关注已达到上限",
            "不能关注自己",
            "用户不存在"
    };

    public static final String[] UNFOLLOW_MSG = new String[]{
            "成功",
            "系统错误",
            "未关注过",
            "今天取消关注已达到上限",
            "不能取消关注自己",
            "用户不存在"
    };

    /**
     * Picks the table by isFollow and returns null for any code outside it. That includes
     * CODE_NET_ERR (-1), and code 6 when isFollow is false, since the unfollow table has only 6
     * entries.
     */
    public static String getMessage(boolean isFollow, int code) {
        String[] messages = isFollow ? FOLLOW_MSG : UNFOLLOW_MSG;
        return code < 0 || code >= messages.length ? null : messages[code];
    }
}
