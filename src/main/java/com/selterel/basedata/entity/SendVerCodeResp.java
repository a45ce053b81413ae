/*
 * Redefines success for a PassportResp and adds a separate statusCode field with its own
 * accessors.
 */
package com.selterel.basedata.entity;

import com.selterel.basedomain.entity.PassportResp;

/**
 * 发送验证码响应
 */
public class SendVerCodeResp extends PassportResp {

    /**
     * Success is read from the inherited status, not from statusCode; only status 0 counts, so for
     * example status 1 gives false.
     */
    @Override public boolean isSuccess() {
        return getStatus() == 0;
    }

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override public String toString() {
        return "SendVerCodeResp{statusCode=" + statusCode + '}';
    }
}
