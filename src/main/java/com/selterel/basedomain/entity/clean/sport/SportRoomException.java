/*
 * Checked exception carrying a public numeric error code, with negative local codes for network,
 * charge and login failures.
 */
package com.selterel.basedomain.entity.clean.sport;

import android.text.TextUtils;

public class SportRoomException extends Exception {
    //业务类本地错误
    public static final int NET_ERROR = -100;
    public static final int CHARGE_ERROR = -99;
    public static final int LOGIN_ERROR = -101;

    public int code;
    private String msg;

    public SportRoomException(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        // Falls back to "error code:" plus the code when msg is null or empty; for example code
        // -101 gives "error code:-101".
        return TextUtils.isEmpty(msg) ? "error code:" + code : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
