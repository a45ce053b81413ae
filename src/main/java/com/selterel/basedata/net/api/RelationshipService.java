/*
 * Declares Retrofit calls for following, check-ins, relation state, star and fan lists, server
 * time, client IP and an encryption matrix, each returning an RxJava Observable. Paths with a
 * leading slash resolve from the host root and ignore the base URL's path, while the two timing
 * paths stay relative to it.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.AllFans;
import com.selterel.basedomain.entity.clean.AllStarIDs;
import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.EncryptionMatrixInfo;
import com.selterel.basedomain.entity.clean.FollowResult;
import com.selterel.basedomain.entity.clean.LoyalFans;
import com.selterel.basedomain.entity.clean.RelationState;
import com.selterel.basedomain.entity.clean.common.AllStars;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RelationshipService {

    @GET("/relationship/follow")
    Observable<FollowResult> follow(@Query("toUserID") int hostUid);

    @GET("/relationship/unfollow")
    Observable<FollowResult> unfollow(@Query("toUserID") int hostUid);

    @GET("/relationship/checkin")
    Observable<ClockInEntity> checkIn(@Query("toUserID") Object hostUid);

    @GET("/relationship/checkininfo")
    Observable<SignHostInfoBean> getCheckInInfo(@Query("userID") Object hostUid);

    /**
     * Takes int ids, so both parameters are always present, unlike the Object-typed queries that
     * are dropped when null.
     */
    @GET("/relationship/stat")
    Observable<RelationState> getRelationState(@Query("fromUserID") int fromUserId,
                                               @Query("toUserID") int toUserId);

    /**
     * pageIndex is Object-typed; a null index leaves the parameter out of the URL.
     */
    @GET("/relationship/stars")
    Observable<AllStars> getStars(@Query("userID") Object userId, @Query("pageIndex") Object pageIndex);

    @GET("/relationship/loyalfans")
    Observable<LoyalFans> getLoyalFans(@Query("userID") Object userId);

    @GET("/relationship/allstars")
    Observable<AllStarIDs> getAllStarIds(@Query("userID") int userId);

    @GET("/relationship/fans")
    Observable<AllFans> getFans(@Query("userID") Object userId, @Query("pageIndex") Object pageIndex);

    /**
     * acc=2 is fixed inside the path, so every call sends it and no other parameter.
     */
    @GET("timing/getcurtime?acc=2")
    Observable<String> getServerTime();

    @GET("timing/getmyip")
    Observable<String> getMyIp();

    @GET("/goblin/deleteCache")
    Observable<EncryptionMatrixInfo> getEncryptionMatrixInfo(@Query("ver") Object version, @Query("device") Object device);

}
