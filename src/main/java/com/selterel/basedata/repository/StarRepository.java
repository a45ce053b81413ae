/*
 * Fetches ranking and live room data: the lucky gift icon, session or weekly rank lists, current
 * and previous week stars, and a room's live status. Most methods return the API observable
 * directly. getLiveRoomInfo differs in two ways: it builds a one-off request interceptor that adds
 * Referer and P3P headers, and it passes the response through the entity mapper.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.RankListApi;
import com.selterel.basedata.net.api.RoomApi;
import com.selterel.basedata.net.interceptor.BaseInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.NumberUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class StarRepository extends BaseRepository implements RoomRankService {

    @Inject
    public StarRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore preferenceStore, AccountCache accountCache, HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, preferenceStore, accountCache, headerMapInterceptor);
    }

    @Override
    public Observable<LuckyGiftBean> getLuckyGift() {
        return apiClient.createService(RankListApi.class)
                .getLuckyGiftIcon();
    }

    @Override
    public Observable<List<RankItem>> getRankList(int rankType, int roomId) {
        RankListApi api = apiClient.createService(RankListApi.class);
        // A rank type of 0 selects the session list. Any other value, including negative ones,
        // selects the weekly list.
        Observable<List<RankItem>> result = (rankType == 0) ?
                api.getSessionRankList(roomId) :
                api.getWeeklyRankList(roomId);
        return result;
    }

    @Override
    public Observable<List<WeekStarBean>> getWeekStars(String platform) {

        return apiClient.createService(RankListApi.class)
                .getWeekStarList(platform);
    }

    @Override
    public Observable<LiveRoomInfo> getLiveRoomInfo(String selterelRoomId, int uid) {
        final String refererUrl = NumberUtil.concat(new Object[]{"http://star.example/", uid});
        // The interceptor is built per call so the Referer can carry this request's uid. It sets
        // its two headers before delegating to the base decoration.
        BaseInterceptor interceptor = new BaseInterceptor() {
            @Override
            public okhttp3.Request.Builder decorateRequestBuilder(okhttp3.Request.Builder request) {
                request.header("Referer", refererUrl);
                request.header("P3P", "CP=CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA PRE COM NAV OTC NOI DSP COR");
                return super.decorateRequestBuilder(request);
            }
        };

        interceptor.setNameAndTag("eid_request_room_app_status_v2", "RoomAppStatusV2");
        // A uid of 0 is passed to the API as null rather than 0. Any other uid, negative values
        // included, is passed as given.
        Integer uidReq = (uid) == 0 ? null : uid;

        // Only this request uses the custom interceptor. Each response is then rewritten by
        // parseLiveRoomInfo, and an exception from the mapper reaches subscribers as onError.
        return apiClient.createService(RoomApi.class, interceptor)
                .getRoomAppStatus(selterelRoomId, uidReq)
                .map(new Func1<LiveRoomInfo, LiveRoomInfo>() {
                    @Override
                    public LiveRoomInfo call(LiveRoomInfo rsp) {
                        return entityMapper.parseLiveRoomInfo(rsp);
                    }
                });
    }

    @Override
    public Observable<List<WeekStarBean>> getPreviousWeekStars(String platform) {
        // Same shape as getWeekStars, but it calls the previous week's endpoint.
        return apiClient.createService(RankListApi.class)
                .getLastWeekStarList(platform);
    }
}
