/*
 * Lists three request kinds, REGISTER, FORGET and BINDPHONE, as enum constants.
 */
package com.selterel.basedomain.entity;

/**
 * 描述：请求类型
 */

public enum ReqType {

    REGISTER, FORGET, BINDPHONE;

}
