/*
 * Checked exception for IM failures that carries an int code, an optional error text and the
 * message that failed. The text and the message are set only through setters and stay null until
 * then. The error text is separate from Exception's own message.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.entity.clean.ImMessageBean;

public class ImException extends Exception {
    private int code;
    private String errormsg;
    private ImMessageBean wrongMsg;

    public ImException(int code) {
        this.code = code;
    }

    public ImException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public ImMessageBean getWrongMsg() {
        return wrongMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setWrongMsg(ImMessageBean wrongMsg) {
        this.wrongMsg = wrongMsg;
    }
}
