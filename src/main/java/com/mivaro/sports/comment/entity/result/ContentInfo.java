package com.mivaro.sports.comment.entity.result;

/**
 * 帖子头像等信息
 */
public class ContentInfo {

    /**
     * 头像地址
     */
    public String avatar;

    /**
     * 用户昵称
     */
    public String name;
}
