package com.mivaro.data.entity;

import java.io.Serializable;

/**
 * description: 关注的父类
 */
public abstract class FollowData implements Serializable {
    /**
     * 获取关注id
     */
    public abstract String getFollowId();

    /**
     * 获取关注类型
     */
    public abstract int getFollowType();

    /**
     * 获取关注状态
     */
    public abstract int getFollowFlag();


}
