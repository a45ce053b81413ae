/*
 * Sends chat messages through the chat room service and turns each raw string reply into a
 * PollMsgBean using the inherited entity mapper.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ChatRoomService;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.SendMsgParam;
import com.selterel.basedomain.common.SendMsgService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class MsgRepository extends BaseRepository implements SendMsgService {

    @Inject
    public MsgRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore preferenceStore, AccountCache accountCache, HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, preferenceStore, accountCache, headerMapInterceptor);
    }

    @Override
    public Observable<PollMsgBean> sendMessage(SendMsgParam param) {

        // A service instance is created on each call. The channel id from the app config is sent
        // only for sport rooms; other rooms pass null in that slot.
        return apiClient.createService(ChatRoomService.class)
                .sendChatMessage(param.getRoomId(), param.getContent(), param.isSportRoom()? AppConfig.AppInfo2.channelId: null, param.getVia())
                .map(new Func1<String, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(String s) {
                        // Runs once per emitted response string. An exception thrown by the mapper
                        // reaches subscribers as onError rather than as a value.
                        return entityMapper.convertSendMsg(s);
                    }
                });
    }
}
