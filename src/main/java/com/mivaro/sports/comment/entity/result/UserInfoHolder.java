package com.mivaro.sports.comment.entity.result;

/**
 * 帖子id对应的用户信息
 */
public class UserInfoHolder {
    public ContentInfo info;
}
