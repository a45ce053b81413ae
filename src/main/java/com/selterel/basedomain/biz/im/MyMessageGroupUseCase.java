/*
 * Merges two remote sources, personal and in-station messages, into one list of PushMessageEntity.
 * The list is saved in the local message store, and a page is then read back from that store for
 * the callback. execute starts both fetches with mergeDelayError on an IO thread, and its
 * subscriber buffers every batch. On completion, or on an error after some batches arrived, the
 * subscriber saves the buffer and queries the page on the main thread. Each conversion also
 * records its source's first timestamp in the preference store, and the other methods read, save,
 * delete or count directly in the store.
 */
package com.selterel.basedomain.biz.im;

import android.support.annotation.NonNull;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.entity.clean.PersonalMessage;
import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyMessageGroupUseCase extends BasePresenter2<MyMessageGroupUseCase.MyMessageParam, MyMessageGroupUseCase.MessageCallback> {

    /**
     * Set by field injection, so it is assigned only after the constructor runs; every store read
     * and write below depends on it.
     */
    @Inject
    PushMessageDb messageStore;

    private PreferenceStore prefStore;
    private PersonalMessageUseCase personalSource;
    private InStationMessageUseCase inStationSource;

    /**
     * The two child use cases go to the base class and are also kept here as the two message
     * sources used by execute.
     */
    @Inject
    public MyMessageGroupUseCase(InStationMessageUseCase inStationMessageUseCase,
                                 PersonalMessageUseCase personalMessageUseCase
            , PreferenceStore preferenceStore) {
        super(inStationMessageUseCase, personalMessageUseCase);
        this.inStationSource = inStationMessageUseCase;
        this.personalSource = personalMessageUseCase;
        this.prefStore = preferenceStore;
    }

    @NonNull
    private SafeSubscriber<List<PushMessageEntity>> newPushSubscriber(final BaseReqParameter req, final MyMessageGroupUseCase.MessageCallback callback) {
        return new SafeSubscriber<List<PushMessageEntity>>() {
            // Buffers this run's batches until completion or a delayed error.
            private final List<PushMessageEntity> pendingMessages = new ArrayList<>();

            @Override
            public void onSafeError(Throwable throwable) {
                Logger2.debug(throwable);
                if (pendingMessages.size() > 0) {
                    //有可能有数据
                    if (callback != null) {
                        Logger2.debug("delay error，有可能有数据");
                        persistAndReload(pendingMessages, callback);
                    }
                } else {
                    Logger2.debug("callback.onErrorCall");
                    if (callback != null) {
                        // With nothing buffered, the error goes to the callback with the request's
                        // reload flag.
                        callback.onLoadError(throwable, req.mIsReload);
                    }
                }
            }

            @Override
            public void onSafeNext(List<PushMessageEntity> pushMessageEntities) {
                Logger2.d("onSafeNext(List<PushMessageEntity> pushMessageEntities)");
                // Null or empty batches are skipped, and nothing reaches the callback until a
                // terminal event.
                if (pushMessageEntities != null && pushMessageEntities.size() > 0) {
                    pendingMessages.addAll(pushMessageEntities);
                }
            }

            @Override
            public void onSafeComplete() {
                // On completion the whole buffer is saved, even when it is empty, and the page is
                // then reloaded from the store.
                super.onSafeComplete();
                if (callback != null) {
                    Logger2.d("callback.onLoadSuccessCall(mPushMessageEntities");
                    persistAndReload(pendingMessages, callback);
                }
            }
        };
    }


    /**
     * Each personal item becomes an entity with the in-station flag false, keeping its id, title,
     * create time and link fields; for example items [a, b] add two entities and store a's create
     * time under "currentTime".
     */
    private void convertPersonalMessages(PersonalMessage personalMessage, List<PushMessageEntity> entities) {
        if (personalMessage != null) {
            List<PersonalMessage.MessageInfo> items = personalMessage.getItems();
            if (items != null) {
                PushMessageEntity pushMessageEntity;
                for (PersonalMessage.MessageInfo info : items) {
                    pushMessageEntity = new PushMessageEntity();
                    pushMessageEntity.setMessageId(info.getId());
                    pushMessageEntity.setTitle(info.getTitle());
                    pushMessageEntity.setReceiveDate(info.getCreateTime());
                    pushMessageEntity.setHrefType(info.getHrefType());
                    pushMessageEntity.setHrefTarget(info.getHrefTarget());
                    pushMessageEntity.isInstationDataTypeFlag = false;
                    entities.add(pushMessageEntity);
                }

                // Only a non-empty list updates the stored time, so an empty response keeps the
                // previous value.
                if (items.size() > 0) {
                    prefStore.storeTransient("currentTime", items.get(0).getCreateTime());
                }
            }
        }
    }

    /**
     * The save runs on an IO thread, and the page query and callback run on the main thread after
     * it, so the page read includes the messages just saved; the page comes from req's offset,
     * pageSize and projection.
     */
    private void persistAndReload(final List<PushMessageEntity> messages, final MessageCallback callback) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                messageStore.saveAll(messages);
                // Clears this run's buffer after saving, so its batches are not saved twice.
                messages.clear();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Void>() {
                    @Override
                    public void onSafeNext(Void aVoid) {
                        // Skips the reload once this inner subscriber has been unsubscribed.
                        if (!isUnsubscribed()) {
                            List<PushMessageEntity> dbList = messageStore.queryMessages(req.offset, req.pageSize, req.projection);
                            // A null page is replaced by an empty list, so this path never hands
                            // null to onLoadSuccess.
                            if (dbList == null) {
                                dbList = new ArrayList<>();
                            }
                            //保存到本地数据库之类再去数据库取出
                            callback.onLoadSuccess(dbList, req.mIsReload);
                        }
                    }
                });
    }

    /**
     * Only type 8 entries are converted, with the flag set true and the source id kept as the
     * in-station id. The stored update time comes from the first entry of the full list, whatever
     * its type; for example [type 3 at t1, type 8 at t2] yields one entity but stores t1.
     */
    private void convertInStationMessages(List<MyInStationMessageEntity> messages, List<PushMessageEntity> entities) {
        if (messages != null) {
            PushMessageEntity pushMessageEntity;
            for (MyInStationMessageEntity oldEntity : messages) {
                int type = oldEntity.getType();
                if (type == 8) {
                    pushMessageEntity = new PushMessageEntity();
                    pushMessageEntity.setFromUid(oldEntity.getFromUid());
                    pushMessageEntity.setFromNickName(oldEntity.getFromNickName());
                    pushMessageEntity.setReceiveUid(oldEntity.getReceiveUid());
                    pushMessageEntity.setReceiveNickName(oldEntity.getReceiveNickName());
                    pushMessageEntity.setType(type);
                    pushMessageEntity.setTitle(oldEntity.getTitle());
                    pushMessageEntity.setContent(oldEntity.getContent());
                    pushMessageEntity.setPic(oldEntity.getPic());
                    pushMessageEntity.setUrl(oldEntity.getUrl());
                    pushMessageEntity.setBMsg(oldEntity.getbMsg());
                    pushMessageEntity.setReceiveDate(oldEntity.getCreateTime());
                    pushMessageEntity.setInStationMessageId(oldEntity.getId());
                    pushMessageEntity.isInstationDataTypeFlag = true;

                    entities.add(pushMessageEntity);
                }
            }
            if (messages.size() > 0) {
                prefStore.storeTransient("inStationUpdateTime", messages.get(0).getCreateTime());
            }
        }
    }


    /**
     * Returns messageStore's unread count synchronously, on the calling thread.
     */
    public long unsubscribeChildren() {
        long count = messageStore.countUnread();
        return count;
    }

    @Override
    public void execute(MyMessageParam req, MessageCallback callback) {
        super.execute(req, callback);
        // mergeDelayError emits each source's converted list as it arrives and holds back any
        // error until the other source ends.
        Observable.mergeDelayError(personalSource.fetchMessage(req, null)
                        .map(new Func1<PersonalMessage, List<PushMessageEntity>>() {
                            @Override
                            public List<PushMessageEntity> call(PersonalMessage personalMessage) {
                                ArrayList<PushMessageEntity> entities = new ArrayList<>();

                                convertPersonalMessages(personalMessage, entities);
                                return entities;

                            }
                        })
                , inStationSource.fetchMessages(req, null)
                        .map(new Func1<List<MyInStationMessageEntity>, List<PushMessageEntity>>() {
                            @Override
                            public List<PushMessageEntity> call(List<MyInStationMessageEntity> list) {
                                ArrayList<PushMessageEntity> pushMessageEntities = new ArrayList<>();
                                convertInStationMessages(list, pushMessageEntities);
                                return pushMessageEntities;
                            }
                        })).subscribeOn(Schedulers.io())
                .subscribe(newPushSubscriber(req, callback));
    }


    /**
     * Deletes directly in the store on the calling thread.
     */
    public void deleteMessage(PushMessageEntity message) {
        messageStore.delete(message);
    }

    /**
     * Reads one page from the store with no remote fetch; results go to onLoadSuccess and query
     * exceptions to onLoadError, both on the main thread, so callback must be non-null.
     */
    public void loadMessageListByReceiveTime(final MyMessageParam req, final MessageCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<PushMessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<PushMessageEntity>> subscriber) {
                try {
                    List<PushMessageEntity> entities = messageStore.queryMessages(req.offset, req.pageSize, req.projection);
                    subscriber.onNext(entities);
                    subscriber.onCompleted();
                    Logger2.d("getListOrderByReceiveTime completed");
                } catch (Exception e) {
                    subscriber.onError(e);
                    Logger2.debug("getListOrderByReceiveTime onError " + e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<PushMessageEntity>>() {
                    @Override
                    public void onSafeError(Throwable e) {
                        callback.onLoadError(e, req.mIsReload);
                    }

                    @Override
                    public void onSafeNext(List<PushMessageEntity> entities) {
                        callback.onLoadSuccess(entities, req.mIsReload);
                    }
                });
    }

    /**
     * Saves directly in the store on the calling thread.
     */
    public void saveMessage(PushMessageEntity message) {
        messageStore.save(message);
    }

    /**
     * isReload echoes the request's mIsReload flag in both outcomes.
     */
    public interface MessageCallback extends BaseCallback {
        void onLoadSuccess(List<PushMessageEntity> pushMessage, boolean isReload);
        void onLoadError(Throwable o, boolean isReload);
    }

    /**
     * Paging for store queries: offset and pageSize select the rows, and projection is passed
     * unchanged to queryMessages.
     */
    public static class MyMessageParam extends BaseReqParameter {
        public int offset;
        public int pageSize;
        public Map<String, Object> projection;
    }
}
