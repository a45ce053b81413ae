package com.selterel.basedomain.biz.msg.callbacks;

/**
 * RoomId
 *
 */
public interface SportRoomCallback extends BaseCallback {
    /**
     * 回调roomId
     *
     * @param roomId int roomId
     */
    void onSportRoom(int roomId);

}
