/*
 * Declares Retrofit calls for a chat room, each returned as an RxJava Observable. They cover
 * fetching messages within a time window, looking up the user's identity in a room, sending an
 * emoji and joining a room.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.SendEmojiRsp;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ChatRoomApi {

    /**
     * roomId, startTime and endTime fill the three path segments in that order.
     */
    @GET("chatroom/msgsv2/{path}/{from}/{next}")
    Observable<String> getRoomMessages(@Path("path") int roomId, @Path("from") long startTime, @Path("next") long endTime);

    @GET("chatroom/JoinRoomIdentity")
    Observable<UserRoomIdentity> getJoinRoomIdentity(@Query("roomId") int roomId);

    @GET("chatroom/sendemoji")
    Observable<SendEmojiRsp> sendEmoji(@Query("roomId") int roomId, @Query("emojiId") String emojiId, @Query("via") String via);

    /**
     * roomId is typed Object; Retrofit converts it to a string, and a null value drops the
     * parameter.
     */
    @GET("chatroom/joinroom")
    Observable<JoinRoomInfo> joinRoom(@Query("roomId") Object roomId);

}
