/*
 * Carries the result code and message of a join request, with named constants for the codes a
 * caller can check.
 */
package com.selterel.basedomain.entity.clean.sportv2;

/**
 * Description:     加入工会rsp
 */
public class JoinClubRsp {
    public static final int CODE_FAIL = -100;
    // 要更换多厅的时候
    public static final int CODE_SWITCH = -1;
    // 尚未登陆
    public static final int CODE_LOGIN = 10;
    // 成功加入
    public static final int CODE_SUCC = 0;
    public static final int CODE_CURRENT_ROOM = 140006;
    public static final int CODE_EMPTY_ROOM = 140004;
    // 金币不足
    public static final int CODE_COIN = 230001;

    /**
     * Starts at CODE_FAIL (-100) rather than Java's default 0, so a response whose code is never
     * set makes isSucc return false.
     */
    private int code = CODE_FAIL;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSucc() {
        return code == CODE_SUCC;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
