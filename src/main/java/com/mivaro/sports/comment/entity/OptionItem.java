package com.mivaro.sports.comment.entity;

/**
 * One option row; selected marks the chosen one.
 */
public class OptionItem {
    public String iconUrl;
    public String title;
    public String subtitle;
    public String actionUrl;
    public boolean selected;
    /**
     * After publishing: the new comment's id, text and time, and whether it earned a gold reward.
     */
    public String commentId;
    public String content;
    public String createTime;
    public boolean rewarded;
}
