/*
 * Holds one feed post or reply with counts and timestamps as strings. replys nests further
 * FeedBean items, so a post and its replies share one type.
 */
package com.mivaro.live2.entity;

import java.util.List;

public class FeedBean {
    public String id;
    public String pid;
    public String type;
    public String content;
    public String addition;
    public String ref_name;
    public String create_time;
    public String up_ct;
    public String reply_ct;
    public String free_report;
    public String at_nick_name;
    public String at_user_name;
    public String appver;
    public String appplt;
    public FeedUserBean user;
    public List<FeedBean> replys;
}
