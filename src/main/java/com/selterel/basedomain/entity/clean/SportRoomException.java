/*
 * A checked exception for sports rooms that carries an int code and an optional text. The negative
 * constants are codes this class defines.
 */
package com.selterel.basedomain.entity.clean;

import android.text.TextUtils;

/**
 * 比赛房异常
 */
public class SportRoomException extends Exception {

    public static final int NET_ERROR = -100;
    public static final int LOGIN_ERROR = -101;
    public static final int CHARGE_ERROR = -99;

    public int code;
    private String msg;

    public SportRoomException(int errorCode) {
        this.code = errorCode;
    }

    @Override
    public String getMessage() {
        // An empty or null msg falls back to the code, so LOGIN_ERROR gives "error code:-101". Any
        // text set through setMsg replaces this.
        if (TextUtils.isEmpty(msg)) {
            return "error code:" + code;
        } else {
            return msg;
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
