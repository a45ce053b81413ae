/*
 * Looks up a user's current YiZhan entry from a map kept in the shared store and hands it to a
 * callback. getYiZhanInfo builds an Observable that reads the stored map, takes the list stored
 * under the user's id and emits the first entry flagged as in use. createYiZhanSubscriber builds
 * the subscriber that forwards that entry. buildObservable and buildSubscriber are the BaseUseCase
 * hooks: they cast the generic request and callback and route to those two methods, so a Req and a
 * YiZhanCallback must be passed.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GetYiZhanInfoUsecase extends BaseUseCase {

    @Inject
    public GetYiZhanInfoUsecase(ServiceContext dataRepository) {
        super(dataRepository);
    }

    public interface YiZhanCallback extends BaseCallback {
        void onYiZhanInfo(YiZhanEntity yiZhanEntity);
    }

    /**
     * Emits at most one entity and then completes. When the map, the user's list or an in-use
     * entry is missing, it completes without emitting, so the callback is never called. A null req
     * returns an empty Observable before the store is read.
     */
    public Observable<YiZhanEntity> getYiZhanInfo(final Req req, YiZhanCallback yiZhanCallback) {
        if (null == req) {
            return Observable.empty();
        }
        // The store is read when this method runs, because Observable.just takes a value that is
        // already evaluated; a later subscription sees that snapshot, not a newer entry.
        return Observable
                .just(dataRepository.getSharedStore().get("key_yi_zhan_tag"))
                .map(new Func1<Object, HashMap<String, List<YiZhanEntity>>>() {
                    @Override
                    public HashMap<String, List<YiZhanEntity>> call(Object yiZhanCache) {
                        // An unchecked cast: a stored value that is not a HashMap throws
                        // ClassCastException, which reaches the subscriber as an error. A null
                        // value passes through and the next filter drops it.
                        return (HashMap<String, List<YiZhanEntity>>)yiZhanCache;
                    }
                })
                .filter(new Func1<HashMap<String, List<YiZhanEntity>>, Boolean>() {
                    @Override
                    public Boolean call(HashMap<String, List<YiZhanEntity>> yiZhanCache) {
                        return yiZhanCache != null && yiZhanCache.size() > 0;
                    }
                })
                .map(new Func1<HashMap<String,List<YiZhanEntity>>, List<YiZhanEntity>>() {
                    @Override
                    public List<YiZhanEntity> call(HashMap<String, List<YiZhanEntity>> stringListHashMap) {
                        // Keys are the user id as decimal text, so userId 42 looks up "42". A
                        // missing key gives null, which the next filter removes.
                        return stringListHashMap.get("" + req.getUserId());
                    }
                })
                .filter(new Func1<List<YiZhanEntity>, Boolean>() {
                    @Override
                    public Boolean call(List<YiZhanEntity> yiZhanEntities) {
                        return yiZhanEntities != null && yiZhanEntities.size() > 0;
                    }
                })
                .map(new Func1<List<YiZhanEntity>, YiZhanEntity>() {
                    @Override
                    public YiZhanEntity call(List<YiZhanEntity> yiZhanCaches) {
                        YiZhanEntity used = null;
                        // Scans in list order and keeps the first non-null entry whose isUse() is
                        // true, skipping null elements. For [unused, used A, used B], A is
                        // returned.
                        for (YiZhanEntity yiZhanCache : yiZhanCaches) {
                            if (null != yiZhanCache && yiZhanCache.isUse()) {
                                used = yiZhanCache;
                                break;
                            }
                        }
                        // Stays null when no entry is in use; the filter that follows removes it.
                        return used;
                    }
                })
                .filter(new Func1<YiZhanEntity, Boolean>() {
                    @Override
                    public Boolean call(YiZhanEntity yiZhanEntity) {
                        return yiZhanEntity != null;
                    }
                });
    }

    public Subscriber<YiZhanEntity> createYiZhanSubscriber(Req req, final YiZhanCallback callback) {
        Subscriber<YiZhanEntity> tSubscriber = new SafeSubscriber<YiZhanEntity>() {
            @Override
            public void onSafeNext(YiZhanEntity yiZhanEntity) {
                super.onSafeNext(yiZhanEntity);
                // The Observable already drops null entities, so in practice this check only
                // guards against a null callback.
                if (yiZhanEntity != null && callback != null) {
                    callback.onYiZhanInfo(yiZhanEntity);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
            }
        };

        return tSubscriber;
    }


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getYiZhanInfo((Req)reqParameter, (YiZhanCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createYiZhanSubscriber((Req)reqParameter, (YiZhanCallback) callback);
    }


    public static class Req extends BaseReqParameter {
        private int userId;

        public Req(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
