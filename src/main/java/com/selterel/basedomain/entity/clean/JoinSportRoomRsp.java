/*
 * Carries the outcome of a request to join a sports room: a result code, an optional message and
 * the room id. The code starts as CODE_FAIL, so isSucc is true only after CODE_SUCC is passed in
 * or set.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 加入比赛房间的返回消息
 */

public class JoinSportRoomRsp {

    public static final int CODE_LOGIN = 10;
    public static final int CODE_SUCC = 0;
    public static final int CODE_FAIL = -100;
    public static final int CODE_CURRENT_ROOM = 140006; // 您已在该房间内
    public static final int CODE_EMPTY_ROOM = 140004; // 当前房间还没建
    public static final int CODE_SWITCH = -1; // 内部code， 表示切换直播间
    public static final int CODE_COIN = 230001; // 金豆不足

    /**
     * Because of the CODE_FAIL default, a response built with the no-argument constructor and
     * never filled in reads as a failure.
     */
    private int code = CODE_FAIL;
    private String message;
    private int roomid;

    public JoinSportRoomRsp() {}

    public JoinSportRoomRsp(int code) {
        this(code, 0);
    }

    public JoinSportRoomRsp(int code, int roomid) {
        this.code = code;
        this.roomid = roomid;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getRoomid() {
        return roomid;
    }

    /**
     * Only CODE_SUCC counts as success; for example, code 140006 (CODE_CURRENT_ROOM) gives false
     * here.
     */
    public boolean isSucc() {
        return code == CODE_SUCC;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }
}
