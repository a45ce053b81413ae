/*
 * Loads user messages from UserService, keeps only those of type 9, and stores them in a
 * MessageCache map keyed by message type, which is also saved in the service's data cache under a
 * single key. fetchMessages merges a cache load with the network fetch. The subscriber ignores the
 * lists it is given and passes the shared msgCache map to the callback instead, so the callback
 * sees whatever the cache holds when each onNext fires. clearCache removes the saved copy on the
 * io scheduler and leaves the in-memory map untouched.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.UserMsg;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserMsgUseCase extends BaseUseCase {

    /**
     * Shared by the stream steps and the subscriber. loadCache can replace the whole object, so
     * callers must read it through this field each time rather than hold on to a reference.
     */
    private MessageCache msgCache = new MessageCache();

    @Inject
    public UserMsgUseCase(UserService userService) {
        super(userService);
    }

    public Observable<List<UserMsg>> loadCache() {
        return Observable.create(new Observable.OnSubscribe<List<UserMsg>>() {
            @Override
            public void call(Subscriber<? super List<UserMsg>> subscriber) {
                try {
                    // A stored cache replaces the in-memory object outright; a miss, which returns
                    // null, keeps the current one.
                    MessageCache model = ((UserService) dataRepository).getDataCache().getTyped(MSG_CACHE_KEY, MessageCache.class);
                    if (model != null) {
                        msgCache = model;
                    }
                    // The empty list only signals that the cache load has finished; the data sits
                    // in msgCache, not in the emitted value.
                    subscriber.onNext(new ArrayList<UserMsg>());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取用户消息，只保留类型为9的消息并写入缓存
     */
    public Observable<List<UserMsg>> fetchMessages(BaseReqParameter param, final UserMsgCallback callback) {

        // mergeDelayError subscribes to both sources and holds back an error from either one until
        // the other finishes, so the cache-load signal still reaches the subscriber when the
        // network request fails.
        return Observable.mergeDelayError(loadCache(),
                ((UserService) dataRepository).getUserMsgs()
                        .flatMap(new Func1<List<UserMsg>, Observable<? extends UserMsg>>() {
                            @Override
                            public Observable<? extends UserMsg> call(List<UserMsg> userMsgs) {
                                return Observable.from(userMsgs);
                            }
                        })
                        .filter(new Func1<UserMsg, Boolean>() {
                            @Override
                            public Boolean call(UserMsg userMsg) {
                                // Messages of any other type are dropped here, before the cache is
                                // touched.
                                return 9 == userMsg.getType();
                            }
                        })
                        .doOnNext(new Action1<UserMsg>() {
                            @Override
                            public void call(UserMsg msg) {
                                // Appends to the list already held for this type, creating it on
                                // first use. The same message may be added twice if loadCache put
                                // a stored copy in place first; the list is then replaced by the
                                // network list once all messages have arrived.
                                List<UserMsg> messages = msgCache.getMessageMap().get(msg.getType());
                                if (messages == null) messages = new ArrayList<>();
                                messages.add(msg);
                                msgCache.getMessageMap().put(msg.getType(), messages);
                            }
                        })
                        .toList()
                        .doOnNext(new Action1<List<UserMsg>>() {
                            @Override
                            public void call(List<UserMsg> msgs) {
                                // A non-empty result replaces the type 9 list with a copy of
                                // exactly the fetched messages, removing any duplicates appended
                                // above. For example, 2 stored plus 3 fetched gives 5 entries
                                // before this step and 3 after it. An empty result leaves both the
                                // in-memory map and the data cache unchanged.
                                if (msgs.size() > 0) msgCache.getMessageMap().put(9, new ArrayList<UserMsg>(msgs));
                                if (msgs.size() > 0 && msgCache.getMessageMap().size() > 0)
                                    ((UserService) dataRepository).getDataCache().putObject(MSG_CACHE_KEY, msgCache);
                            }
                        })
        ).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Runs before the merge subscribes to either source, so messages from an earlier
                // call do not pile up; loadCache may then swap in the stored object.
                msgCache.getMessageMap().clear();
            }
        });
    }

    /**
     * 把缓存的消息回调给调用方
     */
    public Subscriber<List<UserMsg>> newSubscriber(BaseReqParameter param, final UserMsgCallback callback) {
        return new SafeSubscriber<List<UserMsg>>() {
            @Override
            public void onNext(List<UserMsg> userMsgs) {
                super.onNext(userMsgs);
                // Every onNext, from the cache signal and from the network list alike, reports the
                // whole map rather than the list passed in, so the callback can fire twice for one
                // fetch.
                if (callback != null) {
                    callback.onSuccess(msgCache.getMessageMap());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    // Because mergeDelayError holds the error until both sources end, a failure is
                    // reported after any success callbacks.
                    callback.onFailure(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        // A callback that is not a UserMsgCallback fails this cast before any loading starts.
        return fetchMessages(param, (UserMsgCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return newSubscriber(param, (UserMsgCallback) callback);
    }

    /**
     * onSuccess receives the live msgCache map itself, not a copy.
     */
    public interface UserMsgCallback extends BaseCallback {
        void onFailure(Throwable throwable);

        void onSuccess(Map<Integer, List<UserMsg>> messages);
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // Returns before the removal happens, since the work is scheduled on io; the in-memory
        // msgCache keeps its contents.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        ((UserService) dataRepository).getDataCache().remove(MSG_CACHE_KEY);
                    }
                });
    }

    /**
     * 消息缓存
     */
    public static class MessageCache {
        /**
         * Keyed by message type; fetchMessages fills only key 9.
         */
        private Map<Integer, List<UserMsg>> messageMap = new HashMap<>();

        public Map<Integer, List<UserMsg>> getMessageMap() {
            return messageMap;
        }
    }

    private static final String MSG_CACHE_KEY = "key_user_msg_cache";
}
