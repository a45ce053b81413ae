/*
 * Loads the gift list as a SparseArray of Gifts, trying the in-memory GiftCache first and then a
 * network config fetch that is throttled across all instances. fetch concatenates the cache source
 * and the network source, keeps only the first array emitted, and turns a completely empty result
 * into NoSuchElementException. createObserver sends a success to loadSuccess and any error to
 * loadFail, and networkSource also hands the raw JSON to onOriginalData before parsing it. The
 * static lastRequestTime is the only state shared between instances, including the throwaway
 * instance that prefetch builds.
 */
package com.selterel.livecore.domain.usecase.gift;

import android.util.SparseArray;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.rx.RetryWithDelay;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.repository.MiscService;
import com.selterel.livecore.domain.usecase.callback.GiftListCallback;
import com.selterel.livecore.domain.usecase.req.BooleanFlagsReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.NoSuchElementException;

/**
 * 礼物列表数据加载支持内存缓存
 */

public class CachedGiftsUseCase extends BasePresenter2<MiscService, BooleanFlagsReq, GiftListCallback, SparseArray<Gifts>> {

    /**
     * Wall-clock millis of the last network attempt. It is static so that the two-minute throttle
     * spans every instance, and it is written when a request passes the throttle and again when
     * its response arrives.
     */
    private static long lastRequestTime = 0;

    public CachedGiftsUseCase() {
    }

    /**
     * Emits the cached array only when ignoreCached is true and the cache holds a non-empty array.
     * Otherwise it completes empty, so fetch moves on to the network source.
     */
    private Observable<SparseArray<Gifts>> cachedSource(final boolean ignoreCached) {
        return Observable.just(ignoreCached)
                .flatMap(new Function<Boolean, ObservableSource<SparseArray<Gifts>>>() {
                    @Override
                    public ObservableSource<SparseArray<Gifts>> apply(
                            Boolean ignore)
                            throws Exception {
                        return ignore && GiftCache.getInstance().getGifts() != null
                                ? Observable.just(GiftCache.getInstance().getGifts())
                                : Observable.<SparseArray<Gifts>>empty();
                    }
                }).filter(new Predicate<SparseArray<Gifts>>() {
                    @Override
                    public boolean test(SparseArray<Gifts> gifts) throws Exception {
                        return gifts != null && gifts.size() > 0;
                    }
                });
    }

    /**
     * Emits nothing when throttled or on any error, because errors become empty here.
     * fetch then reports that as NoSuchElementException.
     */
    private Observable<SparseArray<Gifts>> networkSource(final boolean isEnable, final boolean l, final GiftListCallback callback) {
        return Observable.just(isEnable)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        long currentTime = System.currentTimeMillis();
                        // 1000 * 60 * 2 is 120000 ms. With lastRequestTime at 0 s, a call at 90 s
                        // is dropped unless l is true, while a call at 130 s passes and resets the
                        // timestamp.
                        Boolean isTrue = currentTime - lastRequestTime > 1000 * 60 * 2 || l;
                        if (isTrue) {
                            lastRequestTime = currentTime;
                        }
                        return isTrue;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                        // When isEnable is false the config is fetched once. When it is true the
                        // fetch is resubscribed through RetryWithDelay, and the Consumer passed to
                        // it does nothing.
                        return !isEnable
                                ? model.fetchConfig()
                                : model.fetchConfig()
                                .retryWhen(new RetryWithDelay(-1,
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable)
                                                    throws Exception {
                                            }
                                        }));
                    }
                })
                .map(new Function<String, SparseArray<Gifts>>() {
                    @Override
                    public SparseArray<Gifts> apply(String jsonStr) throws Exception {
                        // Refreshing the timestamp here restarts the two-minute window from the
                        // time of the response. Because this happens before parsing, a parse
                        // failure still counts as a request.
                        lastRequestTime = System.currentTimeMillis();
                        if (callback != null){
                            callback.onOriginalData(jsonStr);
                        }
                        // The parsed array is not checked for size, so an empty array from the
                        // network is still delivered to loadSuccess.
                        return GiftParser.parseGifts(jsonStr);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<SparseArray<Gifts>>>() {
                    @Override
                    public ObservableSource<SparseArray<Gifts>> apply(Throwable throwable)
                            throws Exception {
                        return Observable.empty();
                    }
                });
    }

    /**
     * 提前拉取一次config list礼物数据，没有回调
     */
    public synchronized static void prefetch() {
        // All three flags are false, so the cache is skipped, the fetch is not retried and the
        // throttle applies. The null callback is tolerated because every callback use in this
        // class is null-checked.
        CachedGiftsUseCase useCase = new CachedGiftsUseCase();
        BooleanFlagsReq req = new BooleanFlagsReq(false, false);
        req.setThirdFlag(false);
        useCase.bind(req, null);
    }

    @Override
    public Observable<SparseArray<Gifts>> fetch(BooleanFlagsReq req, GiftListCallback callback) {

        // concat subscribes to the network source only after the cache source completes, and
        // take(1) disposes upstream after the first item. So a cache hit never triggers a request
        // or touches lastRequestTime.
        return Observable.concat(cachedSource(req.getFirstFlag()), networkSource(req.getSecondFlag(), req.getThirdFlag(), callback))
                .switchIfEmpty(new Observable<SparseArray<Gifts>>() {
                    @Override
                    protected void subscribeActual(
                            Observer<? super SparseArray<Gifts>> observer) {
                        observer.onError(new NoSuchElementException());
                    }
                })
                .take(1);
    }

    @Override
    public DefaultResultObserver<SparseArray<Gifts>> createObserver(BooleanFlagsReq req, final GiftListCallback callback) {
        return new DefaultResultObserver<SparseArray<Gifts>>() {
            @Override
            public void onNext(SparseArray<Gifts> value) {
                super.onNext(value);
                if (callback != null){
                    callback.loadSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null){
                    // A fixed 0 is passed whatever the error, including the NoSuchElementException
                    // raised when both sources were empty.
                    callback.loadFail(0);
                }
            }
        };
    }

}
