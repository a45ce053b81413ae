/*
 * Exception carrying a SendMsgErrorCode for a failed send; getMessage reports that code instead of
 * a stored message.
 */
package com.selterel.basedomain.biz.sendmsg;

public class SendException extends Exception {

    public SendMsgErrorCode sendMsgErrorCode;

    public SendException(SendMsgErrorCode sendMsgErrorCode) {
        this.sendMsgErrorCode = sendMsgErrorCode;
    }

    @Override
    public String getMessage() {
        return "errorCode:" + sendMsgErrorCode.toString();
    }
}
