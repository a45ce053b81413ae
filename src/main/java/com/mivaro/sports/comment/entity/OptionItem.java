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
}
