/*
 * Emits a rising sample counter at a fixed rate. The request supplies an initial delay and a
 * period in milliseconds, and buildSampleObservable turns them into an interval counted from 1.
 * buildSampleSubscriber passes each count to LogSampeCallback.onSample, and the transformer runs
 * both subscription and delivery on Schedulers.io(). The interval never completes by itself, so
 * sampling continues until the subscription ends.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayerLogSampeUseCase extends BaseUseCase {


    @Inject
    public PlayerLogSampeUseCase(ServiceContext serviceContext) {
        super(serviceContext);
    }

    @Override
    public Observable<Long> buildObservable(BaseReqParameter request, BaseCallback callback) {
        return buildSampleObservable(((LogSampeReq) request), (LogSampeCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter request, BaseCallback callback) {
        return buildSampleSubscriber(((LogSampeReq) request), (LogSampeCallback) callback);
    }

    @Override
    public Observable.Transformer<Long, Long> buildTransformer() {
        return new Observable.Transformer<Long, Long>() {
            @Override
            public Observable<Long> call(Observable<Long> longObservable) {
                // Because delivery stays on io, onSample runs on a background thread.
                return longObservable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());

            }
        };
    }

    public Observable<Long> buildSampleObservable(final LogSampeReq req, final LogSampeCallback callback) {
        return Observable.just(req)
            .flatMap(new Func1<LogSampeReq, Observable<Long>>() {
                @Override
                public Observable<Long> call(LogSampeReq sampeReq) {
                    // A null request throws NullPointerException here, and RxJava routes it to
                    // onError.
                    return Observable.interval(sampeReq.delay, sampeReq.period, TimeUnit.MILLISECONDS);
                }
            })
            .map(new Func1<Long, Long>() {
                @Override
                public Long call(Long aLong) {
                    // interval starts at 0, hence the +1. With delay 1000 and period 5000, the
                    // callback gets 1 after about one second, 2 about five seconds later, and so
                    // on.
                    return aLong + 1;
                }
            });
    }

    public Subscriber<Long> buildSampleSubscriber(final LogSampeReq req, final LogSampeCallback callback) {
        return new SafeSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                // A null callback is allowed; the count is then dropped.
                if (callback != null) {
                    callback.onSample(aLong);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    public static class LogSampeReq extends BaseReqParameter {
        /**
         * Both values are read as milliseconds.
         */
        public long delay;//首次延迟
        public long period;//间隔周期
    }

    public interface LogSampeCallback extends BaseCallback {
        void onSample(long sampeCount);
    }


}
