/*
 * Callbacks the host supplies to send the user to login or to verification.
 */
package com.selterel.pptvcomponent;

public interface IAuthorityCheck {
    /**
     * 跳登陆界面
     */
    void userLogin();

    /**
     * 去认证
     */
    void userAuth();
}
