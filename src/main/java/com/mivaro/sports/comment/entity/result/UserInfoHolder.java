/*
 * Holds two ContentInfo values, topic and info, each with an avatar and a name.
 */
package com.mivaro.sports.comment.entity.result;

/**
 * 帖子id对应的用户信息
 */
public class UserInfoHolder {
    /** 帖子信息，可能不存在 */
    public ContentInfo topic;
    public ContentInfo info;
}
