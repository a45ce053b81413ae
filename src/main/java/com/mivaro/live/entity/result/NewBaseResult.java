/*
 * Gives result classes here a shared retCode, retMsg and exception, all strings starting null.
 */
package com.mivaro.live.entity.result;

import com.android.volley.pojos.result.IResult;

/**
 * <p/>
 * 新的
 */

public class NewBaseResult extends IResult {
    public String retCode;
    public String retMsg;
    public String exception;
}
