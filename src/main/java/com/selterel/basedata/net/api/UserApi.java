/*
 * Declares the Retrofit calls about the current user and room members. They cover profile and card
 * info, room roles, blocking and kicking, messages, view history, vehicles, guards, sport data and
 * inventory. Each returns an RxJava Observable. Most are GETs with query parameters, and
 * collectRoomView posts a form. Arguments typed Object are converted to strings by Retrofit and
 * left out when they are null.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.AllViewHistory;
import com.selterel.basedomain.entity.clean.BlockUserInfo;
import com.selterel.basedomain.entity.clean.DeleteBlocked;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.basedomain.entity.clean.MyPackageEntity;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.SportAgainstInfo;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.UserMsg;
import com.selterel.basedomain.entity.clean.UserRoomGuard;
import com.selterel.basedomain.entity.clean.UserVehicleBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.recharge.RechargeUserEntity;
import com.selterel.basedomain.entity.clean.sport.SportPopRankInfo;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

    /**
     * The request path is the switch endpoint, and no parameters are sent.
     */
    @GET("user/SwitchCurrentUserStealthlyStatus")
    Observable<BaseBean<UserStealthly>> getStealthlyStatus();


    /**
     * One int is sent under the query name userId; removeUserRole takes the same three values.
     */
    @GET("UserManage/AddUserRole")
    Observable<BlockUserInfo> addUserRole(@Query("roomId") int roomId, @Query("userId") int userIds, @Query("role") int role);

    @GET("UserManage/RemoveUserRole")
    Observable<BlockUserInfo> removeUserRole(@Query("roomId") int roomId, @Query("userId") int userIds, @Query("role") int role);

    /**
     * Several ids can travel in the single userIds string, formatted by the caller.
     */
    @GET("UserManage/DeleteBlockedUser")
    Observable<DeleteBlocked> deleteBlockedUser(@Query("roomid") int roomId, @Query("userid") String userIds);

    @GET("msg/getlastmsgs")
    Observable<List<MyInStationMessageEntity>> getLastMessages(@Query("begin") long startTime);

    @GET("user/GetCurrentUserInfo")
    Observable<UserInfoBean> getCurrentUserInfo(@Query("with") Object with);

    /**
     * All three values are Object; a null expiredSeconds drops that parameter entirely.
     */
    @GET("UserManage/BlockUser")
    Observable<BlockUserInfo> blockUser(@Query("roomid") Object roomId, @Query("userId") Object userIds, @Query("expiredSeconds") Object expiredSeconds);

    /**
     * The body is parsed into BaseBean without a type argument.
     */
    @GET("usermanage/kickoutroomuser")
    Observable<BaseBean> kickOutRoomUser(@Query("roomid") int roomId, @Query("userid") int userId);



    @FormUrlEncoded
    @POST("user/collect")
    Observable<String> collectRoomView(@Query("roomId") Object roomID, @Field("v") Object viewCount,
                                       @Field("t") Object time, @Field("f") Object since, @Field("ct") Object upsPos,
                                       @Field("cs") Object upsReqId, @Field("d") Object upsStatus);

    /**
     * History is paged by pageIndex and pageSize.
     */
    @GET("viewhistory/liveview")
    Observable<AllViewHistory> getLiveViewHistory(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * localIdList is one caller-built string.
     */
    @GET("UserBehavior/DeleteViewHistoryByRoomIds")
    Observable<String> deleteViewHistory(@Query("localIdList") String localIdList);

    @GET("UserBehavior/DeleteAllViewHistory")
    Observable<String> deleteAllViewHistory();

    /**
     * All three values are caller-built strings and are sent as given.
     */
    @GET("UserBehavior/SyncViewHistory")
    Observable<String> syncViewHistory(@Query("localIdList") String localIdList, @Query("pageType") String pageType, @Query("times") String times);

    @GET("msg/GetMsgs")
    Observable<List<UserMsg>> getMsgs();


    @GET("vehicle/GetCurVehicle")
    Observable<UserVehicleBean> getCurVehicle(@Query("roomId") int roomId);

    @GET("guard/userinroom")
    Observable<UserRoomGuard> getUserRoomGuard(@Query("roomId") int roomId);


    @GET("sport/GetAgainstInfo")
    Observable<SportAgainstInfo> getSportAgainstInfo(@Query("roomId") int roomId);

    @GET("sport/getranklist")
    Observable<List<RankItem>> getRankList(@Query("roomId") int roomId);

    /**
     * The leading slash resolves from the host root, ignoring any base-URL path.
     */
    @GET("/sport/GetSportPopRankListForRoomId")
    Observable<SportPopRankInfo> getSportPopRankForRoom(@Query("roomId") int roomId);

    /**
     * Loads the user card for one user within one room.
     */
    @GET("user/getappusercardinfo")
    Observable<UserCardEntity> getAppUserCard(@Query("roomId") int roomId, @Query("userId") int userId);

    @GET("UserConsume/MyInventory")
    Observable<List<MyPackageEntity>> getMyInventory();

    /**
     * Pages the package details with pageIndex and pageSize.
     */
    @GET("UserConsume/MyPackage")
    Observable<MyPackageDetailEntity> getMyPackage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * userid is Object; passing null sends no userid parameter.
     */
    @GET("user/GetUserInfoById")
    Observable<RechargeUserEntity> getUserInfoById(@Query("userid") Object userId);
}
