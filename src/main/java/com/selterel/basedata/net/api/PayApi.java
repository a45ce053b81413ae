/*
 * Declares Retrofit calls for payments: order lookup, pay configuration and creating orders.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.recharge.OrderEntity;
import com.selterel.basedomain.entity.clean.recharge.PayResultEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PayApi {

    /**
     * orderId is an int; the result is parsed into PayResultEntity.
     */
    @GET("pay/PptvOrderInfo")
    Observable<PayResultEntity> getPptvOrderInfo(@Query("orderId") int orderId);

    @GET("payconfig/list")
    Observable<String> getPayConfigList();

    /**
     * Creates an order from the user id, amount and payType.
     */
    @GET("pay/PptvPayForAndroid")
    Observable<OrderEntity> getPptvPayOrder(@Query("userid") int userId, @Query("amount") int amount, @Query("payType") int payType);

    /**
     * Takes the same three queries as getPptvPayOrder but calls a different path.
     */
    @GET("pay/SNSportPayForAndroid")
    Observable<OrderEntity> getSnsportPayOrder(@Query("userid") int userId, @Query("amount") int amount, @Query("payType") int payType);


}
