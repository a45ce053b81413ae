/*
 * Declares the instant messaging calls: settings, block checks, user lists, conversations, message
 * sending and contact lookup, all as Observables except countUnread, which returns an int
 * directly.
 */
package com.selterel.basedomain.common;

import android.util.Pair;

import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.List;

import rx.Observable;

/**
 * 唯聊
 */
public interface ImService extends ServiceContext {
    Observable<List<Integer>> getImTypes();

    Observable<IMSettingEntity> getImSetting();

    Observable<IMSettingEntity> getImSettingByType(int userId, int type, int day, String accountToken);

    Observable<Boolean> checkBlocked(long blockType);

    Observable<BaseBean<ImMessageBean>> getImMessage(long sessionId, String token);

    Observable<List<ImUserInfoBean>> getImUserList(Long blockType, int type);

    /**
     * Emits an Android Pair whose first item is an ImUserInfoBean and whose second is a list of
     * ImMessageBean.
     */
    Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> getImUserConversation(ImUserInfoBean infoBean);

    Observable<List<ImMessageBean.MsgBean>> getMsgList(Object o, Object o2);

    Observable<Boolean> sendMessages(List<ImMessageBean.MsgBean> sendMessageCache);

    Observable<List<ImContactInfo>> getContactInfos(List<String> ids);

    /**
     * Synchronous, unlike the rest of the interface, so it can be called without subscribing.
     */
    int countUnread(ImMessageBean.SenderInfoBean senderInfo, boolean hasRead);
}
