/*
 * Declares the chat room send call as a Retrofit GET that returns an RxJava Observable of the
 * response text; every argument is sent as a query parameter.
 */
package com.selterel.basedata.net.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ChatRoomService {

    //====================================
    //===========以下是聊天室相关的接口====

    @GET("chatroom/sendmsg")
    Observable<String> sendChatMessage(@Query("group") Object cid,
                                       @Query("content") Object content,
                                       @Query("sports") Object sport,
                                       @Query("via") Object via);

}
