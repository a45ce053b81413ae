/*
 * Base for responses that carry an error code and a name.
 */
package com.zalnera.android.data.sports.model;

/**
 * 命名实体
 * 
 */
public class NamedItem {

    /**
     * 错误码
     */
    public String code;
    public String name;
}
