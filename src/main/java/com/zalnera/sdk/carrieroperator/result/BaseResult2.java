package com.zalnera.sdk.carrieroperator.result;

/***
 * 接口请求结果基类。
 *
 */
public abstract class BaseResult2 {

    /**
     * 错误码
     */
    public int errorCode = -999;

    /**
     * 错误提示消息
     */
    public String message;
}
