/*
 * Gathers passport status codes as int constants: -1 empty, 0 code sent, 1 login, 3 registration
 * and 2010 verification.
 */
package com.selterel.basedomain.entity;

public class PassportStatus {

    public final static int STATUS_EMPTY = -1;


    /**
     * 只发送验证码
     */
    public final static int STATUS_SEND_CODE = 0;

    /**
     * 登陆成功
     */
    public final static int STATUS_LOGIN_SUCCESS = 1;

    /**
     * 注册成功
     */
    public final static int STATUS_REGISTER_SUCCESS = 3;

    public final static int STATUS_VERIFY_SUCCESS = 2010;
}
