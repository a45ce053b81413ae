/*
 * Serves instant-messaging data from two places: remote calls and a local store. Network methods
 * create the IM HTTP service from the inherited apiClient, call one endpoint and often map the
 * wrapped BaseBean reply to plain data. Local methods read or write through imManager inside an
 * Observable. The constructor fills the inherited apiClient and entityMapper, but imManager is set
 * afterwards by field injection. The Observables built here with create or just do no work until a
 * subscriber subscribes.
 */
package com.selterel.basedata.repository.im;

import android.util.Pair;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.OnlineUids;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ImRepositoryImpl extends BaseRepository implements ImService {

    /**
     * Set by the members injector after the constructor has run, not through the constructor.
     */
    @Inject
    ImLocalStore imManager;

    @Inject
    public ImRepositoryImpl(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore appPre, AccountCache accountCache,
                            HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, appPre, accountCache, headerMapInterceptor);
    }

    @Override
    public int countUnread(final ImMessageBean.SenderInfoBean info, boolean isNotify) {
        // A null sender returns -1 without touching the store. Otherwise the store's
        // updateUserInfo result is returned as is.
        if (info == null) {
            return -1;
        }
        // The same isNotify flag goes to both the mapper and the store.
        ImUserInfo imUserInfo = entityMapper.convertImUserInfo(info, isNotify);
        return imManager.updateUserInfo(imUserInfo, isNotify);
    }

    @Override
    public Observable<List<Integer>> getImTypes() {
        return apiClient
                .createService(com.selterel.basedata.net.api.ImService.class)
                .getContactStatus()
                .map(new Func1<BaseBean<OnlineUids>, List<Integer>>() {
                    @Override
                    public List<Integer> call(BaseBean<OnlineUids> response) {
                        List<Integer> uids = new ArrayList<>();
                        // A null reply, or a reply without data, yields an empty list instead of
                        // null. Otherwise the payload's online uid list is returned as given.
                        if (response == null || response.getData() == null) {
                            return uids;
                        }
                        return response.getData().getOnlineUids();
                    }
                });
    }

    @Override
    public Observable<IMSettingEntity> getImSettingByType(int type, int toType, int param, String vcode) {
        return apiClient.createService(com.selterel.basedata.net.api.ImService.class)
                .updateSetting(type, toType, param, vcode);
    }

    @Override
    public Observable<Boolean> checkBlocked(final long uid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Emits false without touching storage when imManager has not been injected.
                // Otherwise it emits whatever removeUser returns, then completes. The removal runs
                // again on each subscription, on the subscribing thread.
                subscriber.onNext(imManager != null ? imManager.removeUser(uid) : false);
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<BaseBean<ImMessageBean>> getImMessage(final long uid, String msg) {
        return apiClient
                .createService(com.selterel.basedata.net.api.ImService.class)
                .sendMessage(uid, msg);
    }

    @Override
    public Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> getImUserConversation(final ImUserInfoBean userInfoBean) {
        return Observable.just(userInfoBean).map(new Func1<ImUserInfoBean, Pair<ImUserInfoBean, List<ImMessageBean>>>() {
            @Override
            public Pair<ImUserInfoBean, List<ImMessageBean>> call(ImUserInfoBean im) {
                // A null bean falls back to uid 0 for the lookup, and the null bean itself is
                // still returned as the pair's first element.
                long toUid = im != null ? im.getUid() : 0;
                List<ImMessageBean> msgDatas = imManager.loadMessages(toUid);
                // Messages loaded from the store pass through checkMsgTime before they are paired
                // with the user.
                msgDatas = entityMapper.checkMsgTime(msgDatas);
                return new Pair<>(im, msgDatas);
            }
        });
    }

    @Override
    public Observable<List<ImUserInfoBean>> getImUserList(Long lastMsgTime, int num) {
        return apiClient
                .createService(com.selterel.basedata.net.api.ImService.class)
                .getContacts(lastMsgTime, num)
                .map(new Func1<BaseBean<List<ImUserInfoBean>>, List<ImUserInfoBean>>() {
                    @Override
                    public List<ImUserInfoBean> call(BaseBean<List<ImUserInfoBean>> contactsBaseBean) {
                        List<ImUserInfoBean> userInfoBeans = new ArrayList<>();
                        // A reply whose data is null yields an empty list. Otherwise the payload
                        // list itself is returned.
                        if (contactsBaseBean.getData() != null) {
                            userInfoBeans = contactsBaseBean.getData();
                        }
                        return userInfoBeans;
                    }
                });
    }

    @Override
    public Observable<List<ImMessageBean.MsgBean>> getMsgList(Object toUid, Object tStamp) {
        return apiClient.createService(com.selterel.basedata.net.api.ImService.class)
                .getHistoryMessages(toUid, tStamp)
                .map(new Func1<String, List<ImMessageBean.MsgBean>>() {
                    @Override
                    public List<ImMessageBean.MsgBean> call(String response) {
                        // The history endpoint returns raw text, and the entity mapper parses it
                        // into message beans.
                        return entityMapper.convertHistoryMessage(response);
                    }
                });
    }

    @Override
    public Observable<Boolean> sendMessages(List<ImMessageBean.MsgBean> list) {
        // The list is saved only when a subscriber subscribes. The flag is emitted after
        // saveMessages returns.
        return Observable.just(list).map(new Func1<List<ImMessageBean.MsgBean>, Boolean>() {
            @Override
            public Boolean call(List<ImMessageBean.MsgBean> list) {
                boolean isOk = imManager != null;
                imManager.saveMessages(list);
                return isOk;
            }
        });
    }

    @Override
    public Observable<IMSettingEntity> getImSetting() {
        // Returns the getSetting endpoint's reply without mapping.
        return apiClient.createService(com.selterel.basedata.net.api.ImService.class).getSetting();
    }

    @Override
    public Observable<List<ImContactInfo>> getContactInfos(List<String> uids) {
        // Joins the uids into one comma-separated string. The loop breaks at the last element, so
        // a comma is only placed between entries: ["12","34","56"] becomes "12,34,56". An empty
        // list gives an empty string.
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < uids.size(); i++) {
            sb.append(uids.get(i));
            if (i == uids.size() - 1) {
                //最后一条数据
                break;
            }
            sb.append(",");
        }

        return apiClient.createService(com.selterel.basedata.net.api.ImService.class).getContactInfo(sb.toString())
                .map(new Func1<BaseBean<List<ImContactInfo>>, List<ImContactInfo>>() {
                    @Override
                    public List<ImContactInfo> call(BaseBean<List<ImContactInfo>> baseBean) {
                        // The data payload is passed through unchanged, so subscribers receive
                        // null when the reply carries no data.
                        return baseBean.getData();
                    }
                });
    }
}
