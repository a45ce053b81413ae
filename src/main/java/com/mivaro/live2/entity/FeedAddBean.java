package com.mivaro.live2.entity;

/**
 * Body of a new post or reply; type defaults to "0", a direct reply to the post.
 */
public class FeedAddBean {
     /**
     * type : 0：直接回复动态帖子；1：对评论回复，通过pid标记；
     * content	: 说说内容
     * addition : 附加信息, json格式
     * user_name : 回复用户名，回复回帖时
     **/
    public String type ="0";
    public String content;
    public String addition;
    public String user_name;
}
