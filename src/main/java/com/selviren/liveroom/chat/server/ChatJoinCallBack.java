/*
 * Passed to ChatClient.joinRoom to receive join results: identity, join and private-room records,
 * a tenth-room signal, a box countdown with its box id, and a user id through kickRoom.
 */
package com.selviren.liveroom.chat.server;

import com.selviren.liveroom.record.GuardAndVehicleRecord;
import com.selviren.liveroom.record.JoinRoomRecord;
import com.selviren.liveroom.record.PrivateRoom;

public interface ChatJoinCallBack {
    void onGetUserIdentity(GuardAndVehicleRecord guardAndVehicleRecord); //守护和座驾之类的
    void joinRoom(JoinRoomRecord joinRoomRecord);

    void getPrivateRoom(PrivateRoom privateRoom);

    void onJoinTenthRoom();

    void onShowBoxCountDown(int curBoxId, int countDown);

    void kickRoom(long userId);

}
