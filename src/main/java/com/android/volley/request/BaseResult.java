package com.android.volley.request;

import com.android.volley.pojos.result.IResult;

/**
 * Result with the server's return code ("0" on success) and message.
 */
public class BaseResult extends IResult {
    /**
     * Gson fills these by field name, so renaming them changes the JSON keys read.
     */
    public String retCode;
    public String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
