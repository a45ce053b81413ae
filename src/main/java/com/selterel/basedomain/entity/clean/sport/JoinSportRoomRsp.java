/*
 * Result of a request to join a sport room: an integer code that isSucc compares with CODE_SUCC,
 * plus an optional message, room id and club id, all mutable through setters.
 */
package com.selterel.basedomain.entity.clean.sport;

public class JoinSportRoomRsp {
    public static final int CODE_SUCC = 0;
    public static final int CODE_SWITCH = -1;
    public static final int CODE_FAIL = -100;
    public static final int CODE_LOGIN = 10;
    public static final int CODE_COIN = 230001;//余额不足
    public static final int CODE_EMPTY_ROOM = 140004;
    public static final int CODE_CURRENT_ROOM = 140006;//本场已经投过票

    /*
     * 实际有效业务code:
     * -1:切换房间、0:成功、-100:参数异常、140006:已经在本场比赛投票过，140004:房间不存在
     * */
    private int code = CODE_FAIL;// 返回数据的code
    private String message;
    private int roomid;
    private int clubId;

    /**
     * 业务代码失败
     */
    public JoinSportRoomRsp() {
    }

    /**
     * 根据业务code代表的错误进行标记
     * @param code
     */
    public JoinSportRoomRsp(int code) {
        // Delegates with room id 0, so a code-only response carries roomid 0; in both constructors
        // clubId stays 0 and message stays null until their setters run.
        this(code, 0);
    }

    public JoinSportRoomRsp(int code, int roomId) {
        this.code = code;
        this.roomid = roomId;
    }

    public int getClubId() {
        return clubId;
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
     * Only code 0 counts as success, so CODE_SWITCH (-1), CODE_EMPTY_ROOM and every other code all
     * return false here.
     */
    public boolean isSucc() {
        return code == CODE_SUCC;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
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
