/*
 * Declares joining a room, sending an emoji to it and fetching the user's identity in it, each
 * keyed by an int room id.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.SendEmojiRsp;

import rx.Observable;

/**
 * 加入房间
 */

public interface RoomJoinService extends ServiceContext {
    Observable<JoinRoomInfo> joinRoom(int roomId);

    Observable<SendEmojiRsp> sendEmoji(int roomId,String param);

    Observable<UserRoomIdentity> getRoomIdentity(int roomId);

}
