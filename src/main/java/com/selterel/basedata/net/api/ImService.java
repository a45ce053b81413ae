/*
 * Declares Retrofit calls for instant messaging settings, history, sending, contacts and online
 * status, each returning an RxJava Observable. Every path begins with a slash, so Retrofit
 * resolves it from the root of the base URL's host and drops any path in the base URL.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.OnlineUids;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ImService {
    @FormUrlEncoded
    @POST("/setting")
    Observable<IMSettingEntity> updateSetting(@Field("receiveOption") int receiveOption,
                                              @Field("receiveGrade") int receiveGrade,
                                              @Field("remindOption") int remindOption,
                                              @Field("greetingOption") String greetingOption);

    @GET("/getsetting")
    Observable<IMSettingEntity> getSetting();

    /**
     * Query arguments are typed Object and sent through their string form; Retrofit leaves out a
     * query parameter whose value is null.
     */
    @GET("/historymessage")
    Observable<String> getHistoryMessages(@Query("toUserId") Object toUserId, @Query("pageSize") Object pageSize);

    @FormUrlEncoded
    @POST("/message")
    Observable<BaseBean<ImMessageBean>> sendMessage(@Field("toUserId") long toUserId, @Field("content") String content);

    @GET("/contacts")
    Observable<BaseBean<List<ImUserInfoBean>>> getContacts(@Query("lastCursor") Object lastCursor, @Query("pageSize") Object pageSize);

    /**
     * userIds is one string passed as a single query value.
     */
    @GET("/contactInfo")
    Observable<BaseBean<List<ImContactInfo>>> getContactInfo(@Query("userIds") String userIds);

    @GET("/contactstatus")
    Observable<BaseBean<OnlineUids>> getContactStatus();

}
