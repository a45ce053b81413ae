/*
 * Classifies a game id into a room mode by checking it against id sets in the shared store,
 * falling back to comma-separated lists in the data cache. findRoomModel emits one integer and
 * completes, and createRoomModelSubscriber hands it to onFindComplete. A failure during the lookup
 * is caught inside the observable and gives mode 3. A stream error reaching the subscriber also
 * reports 3 to a present callback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 寻找房间模式的UseCase.
 * 结果：1 随拍，2 体育，4 云播，3 普通直播
 */

public class RoomModelUseCase extends BaseUseCase {
    @Inject
    public RoomModelUseCase(ServiceContext dataRepository) {
        super(dataRepository);
    }

    public Observable<Integer> findRoomModel(final RoomModelReq req, final RoomModelCallback roomModelCallback) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int roomModel;
                try {
                    // A stored value that is not a HashMap throws ClassCastException here, and the
                    // catch turns that into mode 3.
                    HashMap<String, Boolean> suipaiIdMap = (HashMap<String, Boolean>) dataRepository.getSharedStore().get("suipai_id_map");
                    // With no map in the store, one is rebuilt from the cached string on every
                    // call and not put back: the string 12,34 gives keys 12 and 34.
                    if (suipaiIdMap == null) {
                        String suipaiIds = dataRepository.getDataCache().getString("cache_suipai_id_map", "");
                        suipaiIdMap = new HashMap<>();
                        String[] ids = suipaiIds.split(",");
                        for (String id : ids) {
                            suipaiIdMap.put(id, true);
                        }
                    }

                    HashMap<String, Boolean> sportTypeIdMap = (HashMap<String, Boolean>) dataRepository.getSharedStore().get("sport_type_id_map");
                    if (sportTypeIdMap == null) {
                        String sportIds = dataRepository.getDataCache().getString("cache_sport_type_id_map", "");
                        sportTypeIdMap = new HashMap<>();
                        String[] ids = sportIds.split(",");
                        for (String id : ids) {
                            sportTypeIdMap.put(id, true);
                        }
                    }

                    // Cloud ids come only from the shared store, with no cache fallback, so
                    // without that list no id is treated as cloud.
                    List<String> cloud = (List<String>) dataRepository.getSharedStore().get("key_games_pptv");
                    boolean isClound = cloud != null && cloud.contains(req.getId());
                    boolean isSuipai = suipaiIdMap.containsKey(req.getId());
                    boolean isSport = sportTypeIdMap.containsKey(req.getId());
                    // The order gives precedence: an id in both the suipai and sport sets gives 1,
                    // and an id in both the sport and cloud sets gives 2.
                    if (isSuipai) {
                        roomModel = 1;
                    } else if (isSport) {
                        roomModel = 2;
                    } else if (isClound) {
                        roomModel = 4;
                    } else {
                        roomModel = 3;
                    }
                } catch (Exception e) {
                    // Any exception in the lookup is logged and gives mode 3 instead of ending the
                    // stream with an error.
                    e.printStackTrace();
                    roomModel = 3;
                }
                subscriber.onNext(roomModel);
                subscriber.onCompleted();
            }
        });
    }

    public Subscriber<Integer> createRoomModelSubscriber(RoomModelReq req, final RoomModelCallback callback) {
        return new SafeSubscriber<Integer>() {
            @Override
            public void onSafeNext(Integer roomType) {
                super.onSafeNext(roomType);
                if (callback != null) {
                    callback.onFindComplete(roomType);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFindComplete(3);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return findRoomModel((RoomModelReq) req, (RoomModelCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createRoomModelSubscriber((RoomModelReq) req, (RoomModelCallback) callback);
    }

    public static class RoomModelReq extends BaseReqParameter {
        private String gameId;

        public RoomModelReq(String gameId) {
            this.gameId = gameId;
        }

        /**
         * The game id is the key looked up in all three id sets.
         */
        public String getId() {
            return gameId;
        }
    }

    public interface RoomModelCallback extends BaseCallback {
        void onFindComplete(int type);
    }
}
