/*
 * Request parameters for a user-card lookup: the room, the user to view, and two flags that record
 * how the card was opened. The two-argument constructor leaves both flags false. The presenter
 * reads the flags itself and forwards only the room and user id to the use cases.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.base.BaseReqParameter;

public class UserCardParameter extends BaseReqParameter {

    private int roomId;//房间id
    /**
     * Kept as a string; the use cases parse it to an int before querying.
     */
    private String userId;//要查看的用户id
    private boolean isHost;//是否是房主视图下查看的用户信息
    private boolean isHide;//是否是从房主查看用户列表直接查看

    public UserCardParameter(int roomId, String userId){
        this.roomId = roomId;
        this.userId = userId;
    }

    public UserCardParameter(int roomId, String userId, boolean isHost,boolean isHide) {
        this.roomId = roomId;
        this.userId = userId;
        this.isHost = isHost;
        this.isHide = isHide;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
