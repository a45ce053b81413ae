/*
 * Declares the Retrofit calls behind the home and discover screens, each returned as an RxJava
 * Observable. They cover followed streams, stream search, events, device cache, whitelist,
 * settings, version checks, notices, recommendations and the room blacklist. Responses are parsed
 * into different wrapper types, A4BaseBean, BaseBean or StarkBaseBean, depending on the call.
 * Several parameters are typed Object. Retrofit turns each one into a string and leaves it out of
 * the URL when it is null.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedata.entity.A4BaseBean;
import com.selterel.basedata.entity.StarkBaseBean;
import com.selterel.basedomain.entity.ActivityCenterBean;
import com.selterel.basedomain.entity.WhiteList;
import com.selterel.basedomain.entity.clean.AppCacheBean;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.entity.clean.HomeTabData;
import com.selterel.basedomain.entity.clean.NewVersionInfo;
import com.selterel.basedomain.entity.clean.PersonalMessage;
import com.selterel.basedomain.entity.clean.RoomList;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeApi {

    @GET("api/follow")
    Observable<A4BaseBean<HomeTabData>> getFollowList();

    @GET("api/device/cache")
    Observable<BaseBean<List<AppCacheBean>>> getAppCache();

    /**
     * Same path and query names as searchStreams; only the body type differs, HomeTabData here
     * versus DiscoverTabData there.
     */
    @GET("api/streams/search")
    Observable<A4BaseBean<HomeTabData>> searchHomeStreams(@Query("type") Object type, @Query("hreftype") Object hreftype,
                                                          @Query("hreftarget") Object hreftarget,
                                                          @Query("start-index") Object startIndex,
                                                          @Query("max-results") Object maxResults,
                                                          @Query("sort-by") Object sortby);


    /**
     * The leading slash makes the path resolve from the host root, dropping any path segment of
     * the base URL.
     */
    @GET("/api/event/list")
    Observable<A4BaseBean<ActivityCenterBean>> getEventList(@Query("from") int from, @Query("start-index") int startIndex, @Query("max-results") int maxResults);

    @GET("api/device/whiteList")
    Observable<WhiteList> getWhiteList();

    @GET("api/device/settings")
    Observable<A4BaseBean<BaseListItem<GlobalSetting>>> getDeviceSettings();

    /**
     * The app version is sent under the query name "android".
     */
    @GET("api/device/package")
    Observable<BaseBean<NewVersionInfo>> getNewVersionInfo(@Query("android") String appVersion);


    /**
     * ctime is sent as a long and sortBy as raw text; neither is checked here.
     */
    @GET("api/notice/message")
    Observable<A4BaseBean<PersonalMessage>> getNoticeMessages(@Query("ctime") long ctime,
                                                              @Query("sort-by") String sortBy);

    /**
     * Parsed into a StarkBaseBean envelope, unlike the follow list, which uses A4BaseBean.
     */
    @GET("api/follow/guessyoulike")
    Observable<StarkBaseBean<HomeTabData>> getGuessYouLike();


    /**
     * Any null Object argument is omitted from the query string instead of being sent as an empty
     * value.
     */
    @GET("api/streams/search")
    Observable<A4BaseBean<DiscoverTabData>> searchStreams(@Query("type") Object type, @Query("hreftype") Object hreftype,
                                                          @Query("hreftarget") Object hreftarget,
                                                          @Query("start-index") Object startIndex,
                                                          @Query("max-results") Object maxResults,
                                                          @Query("sort-by") Object sortby);

    @GET("api/device/sdk/roomblacklist")
    Observable<BaseBean<RoomList>> getRoomBlacklist();

}
