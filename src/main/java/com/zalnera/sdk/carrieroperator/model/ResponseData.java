/*
 * Code and message strings, null until set; the fields are public, so the accessors are not the
 * only way in.
 */
package com.zalnera.sdk.carrieroperator.model;

/**
 * 构造返回结果。
 *
 */
public class ResponseData {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
