/*
 * Supplies the current server time in milliseconds. A cached server-minus-local offset is used
 * when present, and the time is fetched only when no offset is cached. fetchServerTime stores a
 * new offset in the shared memory cache under the same key that RoomAdvertUseCase reads.
 * buildObservable turns any error into a single local-time value instead of failing.
 */
package com.selterel.livecore.domain.usecase;

import android.text.TextUtils;

import com.selterel.livearch.base.BasePresenter;
import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livecore.data.bean.CurServerTimeBean;
import com.selterel.livecore.domain.repository.SignInService;
import com.selterel.livecore.domain.usecase.callback.LongValueCallback;
import com.selterel.livecore.domain.usecase.req.GetServerTimeReq;
import com.selterel.tga.data.DataCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;

public class ServerTimeUseCase extends BasePresenter<SignInService, GetServerTimeReq, LongValueCallback, Long> {
    private Observable<Long> fetchServerTime(GetServerTimeReq request){
        // A null request is replaced by a default request built with 2.
        GetServerTimeReq req = null == request ? new GetServerTimeReq(2) : request;
        Observable<CurServerTimeBean> serverTime = model.getServerTime(req.getAcc());
        return serverTime.map(new Function<CurServerTimeBean, Long>() {
            @Override
            public Long apply(CurServerTimeBean curServerTimeBean) throws Exception {
                long finalTime;
                // Only a positive server time updates the offset. For example, a server time of
                // 10,000 and a local time of 9,000 store "1000". A null bean or a non-positive
                // value returns local time and leaves the cache unchanged.
                if (curServerTimeBean != null && curServerTimeBean.getData() > 0) {
                    long localTime = System.currentTimeMillis();
                    finalTime = curServerTimeBean.getData();
                    DataCache.instance().getMemoryCache().put("server_and_local_time_diff", String.valueOf(finalTime - localTime));
                } else {
                    finalTime = System.currentTimeMillis();
                }
                return finalTime;
            }
        });
    }

    @Override
    public Observable<Long> buildObservable(final GetServerTimeReq request, LongValueCallback callback) {
        // Starting from just(true) with flatMap delays reading the cache until subscription, so
        // each subscriber sees the offset as it is at that moment.
        return Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        //每次拿出来由客户端计算
                        String diffTime = (String) DataCache.instance().getMemoryCache().get("server_and_local_time_diff");
                        if(TextUtils.isEmpty(diffTime)) {
                            return fetchServerTime(request);
                        } else {
                            // A cached value that does not parse throws here. That error, like any
                            // failure of the fetch, is replaced below by local time.
                            long longDiffTime = Long.parseLong(diffTime);
                            long currentTime = System.currentTimeMillis();
                            return Observable.just(currentTime + longDiffTime);
                        }
                    }
                })
                .onErrorResumeNext(new Observable<Long>() {
                    @Override
                    protected void subscribeActual(Observer<? super Long> observer) {
                        observer.onSubscribe(Disposables.empty());
                        observer.onNext(System.currentTimeMillis());
                        observer.onComplete();
                    }
                });
    }

    @Override
    public DefaultResultObserver<Long> buildCallback(GetServerTimeReq request, final LongValueCallback callback) {
        return new DefaultResultObserver<Long>(){
            @Override
            public void onNext(Long value) {
                super.onNext(value);
                // Upstream errors are already replaced by local time, so a value is forwarded only
                // through onNext.
                if(callback != null){
                    callback.onLongValue(value);
                }
            }
        };
    }
}
