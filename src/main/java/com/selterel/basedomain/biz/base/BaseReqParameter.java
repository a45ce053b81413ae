/*
 * Serializable base for request parameters, carrying a reload flag.
 */
package com.selterel.basedomain.biz.base;

import java.io.Serializable;

//请求参数的类-所有请求的queryInfo
//request parameter
public class BaseReqParameter implements Serializable{
    public boolean mIsReload;
}
