/*
 * The type parameter T sets the type of the result payload.
 */
package com.zalnera.androidphone.sport.api.model.response;

/**
 * 用户系统接口返回基类
 */

public class PassportBaseResponse<T> {

    public String message; // 错误信息

    public T result; // 返回值

    public String errorCode; //返回码
}
