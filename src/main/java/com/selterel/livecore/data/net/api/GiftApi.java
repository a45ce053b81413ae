/*
 * Declares the Retrofit endpoints for gifts in a room. They cover sending a normal, flash-screen
 * or bullet-screen gift, querying inventory for one item or for the user, and the server-wide
 * aggregate for one gift. Each method returns an RxJava Observable that performs the GET, with its
 * parameters as query strings, when subscribed.
 */
package com.selterel.livecore.data.net.api;

import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.tga.data.entity.BaseRiskBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GiftApi {

    /**
     * Parameters typed Object are sent as their toString value, and Retrofit leaves out a query
     * parameter whose argument is null.
     */
    @GET("chatroom/sendgiftv2")
    Observable<BaseRiskBean<SendResult>> sendGift(
            @Query("consumeType") Object consumeType,

            @Query("number") int number,
            @Query("roomId") Object roomID,

            @Query("sendAll") boolean sendAll,
            @Query("sports") Object sports,
            @Query("sportsv2") Object sportsv2,

            @Query("targetUserId") Object targetUserId,
            @Query("type") String giftName,
            @Query("ppvip") String viptype,
            @Query("via") int via);


    @GET("chatroom/sendflashscreengift")
    Observable<SendResult> sendFlashScreenGift(
            @Query("roomId") Object roomId,
            @Query("type") Object type,
            @Query("content") Object content,
            @Query("color") Object color,
            @Query("style") Object style);

    @GET("chatroom/sendbulletscreengift")
    Observable<SendResult> sendBulletScreenGift(
            @Query("roomId") Object roomId,
            @Query("type") Object type,
            @Query("content") Object content,
            @Query("color") Object color,
            @Query("style") Object style,
            @Query("via") Object via
    );

    /**
     * Returns the raw body as a String, so a String converter must be registered and the caller
     * parses the text.
     */
    @GET("chatroom/getiteminventory")
    Observable<String> getItemInventory(@Query("item") String item);

    /**
     * 获取全服赠送某个礼物的聚合信息
     *
     * @param item 礼物名称
     * @param id   直播间id
     */
    @GET("chatroom/getpolymer")
    Observable<GatherGifts> getPolymer(@Query("itemName") String item,
    @Query("roomId") int id);


    @GET("chatroom/myinventory")
    Observable<List<Stock>> getInventory();

}
