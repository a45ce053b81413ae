package com.mivaro.sports.comment.entity.result;

/**
 * 包含id和名称的简单信息
 *
 */
public class SimpleInfo {
    /**
     * id
     */
    public String id;

    /**
     * 名称
     */
    public String name;
}
