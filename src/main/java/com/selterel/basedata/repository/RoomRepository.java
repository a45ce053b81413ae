/*
 * Calls the chat room API to join a room, send an emoji, and look up the user's identity in a
 * room. Each response observable is returned unchanged.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ChatRoomApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.SendEmojiRsp;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

public class RoomRepository extends BaseRepository implements RoomJoinService {

    @Inject
    public RoomRepository(ApiClient apiClient, EntityMapper entityMapper,
                          PreferenceStore preferenceStore, AccountCache accountCache,
                          HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, preferenceStore, accountCache, headerMapInterceptor);
    }

    @Override
    public Observable<JoinRoomInfo> joinRoom(int roomId) {

        // A ChatRoomApi service is created per call rather than held in a field; all three methods
        // work this way.
        return apiClient.createService(ChatRoomApi.class)
                .joinRoom(roomId);
    }

    @Override
    public Observable<SendEmojiRsp> sendEmoji(int type, String uuid) {

        // The platform name from the app config is added to every emoji request alongside the
        // caller's type and uuid.
        return apiClient.createService(ChatRoomApi.class)
                .sendEmoji(type, uuid, AppConfig.AppInfo2.platformName);
    }

    @Override
    public Observable<UserRoomIdentity> getRoomIdentity(int roomId) {

        // Returns the identity observable exactly as the API yields it, with no mapping applied.
        return apiClient.createService(ChatRoomApi.class)
                .getJoinRoomIdentity(roomId);
    }

}
