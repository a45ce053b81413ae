package com.android.volley.request;

import com.android.volley.pojos.result.IResult;

/**
 * Result with the server's return code ("0" on success) and message.
 */
public class BaseResult extends IResult {
    public String retCode;
    public String retMsg;
}
