/*
 * Declares Retrofit endpoints, each returning an RxJava Observable, for a daily reward claim and
 * for coin exchange: password status, code verification, exchanging, password reset and info
 * lookup.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.DragonPeasBean;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ExCoinService {
    @GET("boxv2/dayreceive")
    Observable<DragonPeasBean> receiveDailyReward();

    //====================================
    //========以下是与易币兑换相关的接口======

    @GET("XcoinExchange/GetPasswordStatus")
    Observable<BaseBean<Object>> getPasswordStatus(@Query("userId") int userId);

    /**
     * Form-encoded POST; the code is sent as the vcode field and the reply wraps an
     * ExCoinTokenEntity.
     */
    @FormUrlEncoded
    @POST("XcoinExchange/VerfiyVcode")
    Observable<BaseBean<ExCoinTokenEntity>> verifyVcode(@Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("XcoinExchange/Exchange")
    Observable<BaseBean<ExchangeCoinEntity>> exchange(@Field("password") String password, @Field("xcoin") long xcoin);

    /**
     * The second argument is sent under the form name token, not vcode.
     */
    @FormUrlEncoded
    @POST("XcoinExchange/ResetPassword")
    Observable<BaseBean<Object>> resetPassword(@Field("password") String password, @Field("token") String vcode);

    @GET("XcoinExchange/GetXcoinInfo")
    Observable<ExchangeCoinEntity> getXcoinInfo();

    /**
     * A POST with no form fields or body parameter, so the request carries no parameters.
     */
    @POST("XcoinExchange/SendResetMessage")
    Observable<BaseBean<Object>> sendResetMessage();

}
