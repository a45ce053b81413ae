/*
 * Loads a room's adverts and decides when each one is shown or hidden, using a clock corrected by
 * the cached server offset. buildObservable first runs ServerTimeUseCase so that the offset is
 * cached, then fetches the adverts for the request index and emits them as one list. buildCallback
 * hands an "ad" list to handleAdvertList, which walks the list from its head using timers, and
 * hands the first item of an "et" list to handleSingleAdvert. Failures and empty results end with
 * the callback receiving an entity whose show flag is false.
 */
package com.selterel.livecore.domain.usecase;

import com.selterel.livearch.base.BasePresenter;
import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.rx.IoMainTransformer;
import com.selterel.livecore.data.bean.RoomAdvertBean;
import com.selterel.livecore.domain.entity.RoomAdvertEntity;
import com.selterel.livecore.domain.repository.RoomAdvertService;
import com.selterel.livecore.domain.usecase.callback.RoomAdvertCallback;
import com.selterel.livecore.domain.usecase.req.IndexRequest;
import com.selterel.tga.data.DataCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：房间广告
 */
public class RoomAdvertUseCase extends BasePresenter<RoomAdvertService, IndexRequest, RoomAdvertCallback, List<RoomAdvertEntity>> {


    private String unknownLabel = "unKnow";

    /**
     * Waits the given number of seconds, then calls the inherited reload to fetch the adverts
     * again. The timer is registered through addDisposable, like the other timers in this class.
     */
    private void scheduleRefresh(final long secnod){
        addDisposable(Observable.timer(secnod, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<Long>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long timeLong) {
                        reload();
                    }
                }));
    }


    /**
     * Acts only when the advert's show flag is already set; otherwise the callback hears nothing.
     * With start 160 and end 220: at server time 100, a 60 second timer fires and the advert is
     * then shown with a countdown of 60. At 180 it is shown at once with a countdown of 40. At
     * 240, which is 20 seconds past the end, it stays shown and a reload follows in 30 seconds. At
     * 260 or later it is hidden.
     */
    private void handleSingleAdvert(final RoomAdvertEntity roomAdvertEntity, final RoomAdvertCallback callback) {
        long serverTime = serverTimeSeconds();
        if(roomAdvertEntity.isShow()){
            final long startTime = roomAdvertEntity.getStartTime();
            final long endTime = roomAdvertEntity.getEndTime();
            if ( serverTime < startTime) {
                addDisposable(Observable.timer(startTime - serverTime, TimeUnit.SECONDS)
                        .compose(new IoMainTransformer<Long>())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                long showAdTime = endTime - startTime;
                                roomAdvertEntity.setShow(true);
                                roomAdvertEntity.setCountDown(showAdTime);
                                callback.onRoomAdvert(roomAdvertEntity);
                            }
                        }));
            } else if (serverTime >= startTime && serverTime < endTime) {
                roomAdvertEntity.setShow(true);
                roomAdvertEntity.setCountDown(endTime - serverTime);
                callback.onRoomAdvert(roomAdvertEntity);
            } else if (serverTime - endTime <= 30) {
                roomAdvertEntity.setShow(true);
                callback.onRoomAdvert(roomAdvertEntity);
                //30秒后重新请求广告
                scheduleRefresh(30);
            } else {
                roomAdvertEntity.setShow(false);
                callback.onRoomAdvert(roomAdvertEntity);
            }
        }
    }

    /**
     * 递归处理广告
     */
    private void handleAdvertList(final List<RoomAdvertEntity> roomAdvertList, final RoomAdvertCallback callback) {
        // Nothing is processed without a callback. The list is changed in place: its head is
        // removed whenever it is skipped or has expired, and the recursion continues on the rest.
        if (null == callback) return;
        // A null list, an empty list, or a list emptied by the walk ends with a hidden advert
        // being reported.
        if (null == roomAdvertList || roomAdvertList.size() <= 0) {
            RoomAdvertEntity roomAdvertEntity = new RoomAdvertEntity();
            roomAdvertEntity.setShow(false);
            callback.onRoomAdvert(roomAdvertEntity);
            return;
        }
        long serverTime = serverTimeSeconds();
        final RoomAdvertEntity roomAdvertEntity = roomAdvertList.get(0);
        // An entry whose show flag is false is dropped without any callback.
        if (!roomAdvertEntity.isShow()) {
            roomAdvertList.remove(0);
            handleAdvertList(roomAdvertList, callback);
            return;
        }
        final long startTime = roomAdvertEntity.getStartTime();
        final long endTime = roomAdvertEntity.getEndTime();
        //serverTime 小于startTime，开始倒计时，看何时调用接口
        //serverTime 在startTime与endTime之间，马上显示广告
        //serverTime 不小于endTime，隐藏当前广告，看下一个广告
        long delay = 0;
        // With start 160 and end 220 at server time 100, the delay is 60 and nothing is shown yet.
        // When the timer fires, the same head is checked again and now falls inside its window, so
        // it is shown and the delay is 60 until its end. On the next pass it has expired, so it is
        // hidden and the walk moves on.
        if (serverTime < startTime) {
            delay = startTime - serverTime;
        } else if (serverTime >= startTime && serverTime < endTime) {
            delay = endTime - serverTime;
            roomAdvertEntity.setShow(true);
            callback.onRoomAdvert(roomAdvertEntity);
        } else if (serverTime >= endTime) {
            roomAdvertEntity.setShow(false);
            callback.onRoomAdvert(roomAdvertEntity);
            roomAdvertList.remove(0);
            handleAdvertList(roomAdvertList, callback);
            return;
        }

        Observable.just(roomAdvertEntity);

        // After the delay, the same list is handled again with its head still in place, so the
        // check uses a fresh server time.
        addDisposable(Observable.timer(delay, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<RoomAdvertEntity>>() {
                    @Override
                    public ObservableSource<RoomAdvertEntity> apply(Long aLong) throws Exception {
                        return Observable.just(roomAdvertEntity);
                    }
                })
                .compose(new IoMainTransformer<RoomAdvertEntity>())
                .subscribe(new Consumer<RoomAdvertEntity>() {
                    @Override
                    public void accept(RoomAdvertEntity roomAdvert) throws Exception {
                        handleAdvertList(roomAdvertList, callback);
                    }
                }));
    }

    /**
     * The cached offset is a string holding the milliseconds between the server clock and the
     * local clock. If it is missing or not a number, parsing throws, the offset stays 0 and local
     * time is used. Example: an offset of 5000 with a local time of 1,000,000,000 ms gives
     * 1,000,005 seconds.
     */
    private long serverTimeSeconds(){
        long diff = 0;
        try {
            String diffTime = (String) DataCache.instance().getMemoryCache().get("server_and_local_time_diff");
            diff = Long.parseLong(diffTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (diff + System.currentTimeMillis()) / 1000;
    }

    @Override
    public Observable<List<RoomAdvertEntity>> buildObservable(final IndexRequest request, RoomAdvertCallback callback) {
        // A null request gives an observable that emits no list, so onNext never runs.
        if (null == request) return Observable.empty();
        // The emitted time is ignored. This step only makes sure the offset that serverTimeSeconds
        // reads has been cached, or a fetch has been tried, before the adverts are requested.
        return new ServerTimeUseCase().buildObservable(null, null)
                .flatMap(new Function<Long, ObservableSource<RoomAdvertBean>>() {
                    @Override
                    public ObservableSource<RoomAdvertBean> apply(Long aLong) throws Exception {
                        return model.getRoomAdvert(request.getIndex());
                    }
                })
                .concatMap(new Function<RoomAdvertBean, ObservableSource<RoomAdvertBean.DataBean.ItemsBean>>() {
                    @Override
                    public ObservableSource<RoomAdvertBean.DataBean.ItemsBean> apply(RoomAdvertBean roomAdvertBean) throws Exception {
                        // Missing data becomes an error, which buildCallback reports as a hidden
                        // advert.
                        if (roomAdvertBean.getData() == null) {
                            return Observable.error(new IllegalArgumentException("长度不够"));
                        }
                        // The "et" list takes priority, and the "ad" list is used only when "et"
                        // is null or empty. Only the first item of the chosen list gets its common
                        // type set.
                        if (null != roomAdvertBean.getData().getEt() && roomAdvertBean.getData().getEt().size() > 0) {
                            List<RoomAdvertBean.DataBean.ItemsBean> roomAdvertEntityList = roomAdvertBean.getData().getEt();
                            roomAdvertEntityList.get(0).setCommonType("et");
                            return Observable.fromIterable(roomAdvertEntityList);
                        }
                        if (null != roomAdvertBean.getData().getAd() && roomAdvertBean.getData().getAd().size() > 0) {
                            roomAdvertBean.getData().getAd().get(0).setCommonType("ad");
                            return Observable.fromIterable(roomAdvertBean.getData().getAd());
                        }
                        return Observable.error(new IllegalArgumentException("长度不够"));
                    }
                })
                .map(new Function<RoomAdvertBean.DataBean.ItemsBean, RoomAdvertEntity>() {
                    @Override
                    public RoomAdvertEntity apply(RoomAdvertBean.DataBean.ItemsBean itemsBean) throws Exception {
                        return new RoomAdvertEntity(itemsBean);
                    }
                })
                .toList()
                .flatMapObservable(new Function<List<RoomAdvertEntity>, ObservableSource<List<RoomAdvertEntity>>>() {
                    @Override
                    public ObservableSource<List<RoomAdvertEntity>> apply(List<RoomAdvertEntity> userCardEntities) throws Exception {
                        return Observable.just(userCardEntities);
                    }
                });
    }

    @Override
    public DefaultResultObserver<List<RoomAdvertEntity>> buildCallback(IndexRequest request, final RoomAdvertCallback callback) {
        return new DefaultResultObserver<List<RoomAdvertEntity>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //如果出错了，不显示广告
                if (null == callback) return;
                RoomAdvertEntity roomAdvertEntity = new RoomAdvertEntity();
                roomAdvertEntity.setShow(false);
                callback.onRoomAdvert(roomAdvertEntity);
            }

            @Override
            public void onNext(List<RoomAdvertEntity> roomAdvertEntity) {
                super.onNext(roomAdvertEntity);
                if (null == callback) return;
                if (null == roomAdvertEntity || roomAdvertEntity.size() <= 0) {
                    RoomAdvertEntity roomAdvert = new RoomAdvertEntity();
                    roomAdvert.setShow(false);
                    callback.onRoomAdvert(roomAdvert);
                    return;
                }
                RoomAdvertEntity roomAdvert = roomAdvertEntity.get(0);
                // The type of the first entity chooses the handling. Any type other than "ad" or
                // "et" leads to no callback at all.
                if ("ad".equals(roomAdvert.getType())) {
                    handleAdvertList(roomAdvertEntity, callback);
                } else if ("et".equals(roomAdvert.getType())) {
                    handleSingleAdvert(roomAdvert, callback);
                }
            }
        };
    }

}
