/*
 * Polls the PK point of one room from UserService every three seconds and hands each value to a
 * PkPointCallback. The base class calls buildObservable and buildSubscriber with a generic
 * parameter and callback, and both cast them and delegate to pollPkPoints and createSubscriber.
 * The caller must pass a ReqParams and a PkPointCallback, or the casts throw ClassCastException.
 * Failed requests do not end the poll: after an error it waits and starts again.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.sport.PkPoint;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GetPkPointV2UseCase extends BaseUseCase {

    @Inject
    public GetPkPointV2UseCase(UserService mRepository) {
        super(mRepository);
    }

    public Observable<PkPoint> pollPkPoints(ReqParams reqParams, final PkPointCallback callback) {
        final ReqParams params = reqParams;
        // The two-argument interval has no zero first delay, so the first request goes out 3 s
        // after subscription, at ticks 3, 6 and 9 s. flatMap merges the responses, so a request
        // slower than 3 s can overlap the next one.
        return Observable.interval(3, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<PkPoint>>() {
            @Override
            public Observable<PkPoint> call(Long aLong) {
                // roomId is read on every tick, so changing params.roomId after subscribing
                // redirects the later requests.
                return ((UserService) dataRepository).getPkPoint(params.roomId);
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // Each error becomes a 3 s timer, and when it fires retryWhen resubscribes to the
                // whole chain, which restarts the interval. The next fetch therefore comes 3 + 3 =
                // 6 s after the failure, and there is no limit on how many times this repeats.
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        return Observable.timer(3L, TimeUnit.SECONDS);
                    }
                });
            }
        });
    }

    public Subscriber<PkPoint> createSubscriber(ReqParams reqParams, final PkPointCallback callback) {
        return new SafeSubscriber<PkPoint>() {
            @Override
            public void onNext(PkPoint point) {
                super.onNext(point);
                // With a null callback, values are still consumed and passed to the base
                // subscriber but reported to no one.
                if (callback != null) {
                    callback.onPkPoint(point);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return pollPkPoints((ReqParams) reqParameter, (PkPointCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (PkPointCallback) callback);
    }


    public interface PkPointCallback extends BaseCallback {
        void onPkPoint(PkPoint pkPoint);
    }

    /**
     * Request parameter for pollPkPoints; roomId is public and mutable and is read on each poll
     * tick.
     */
    public static class ReqParams extends BaseReqParameter {
        public int roomId;
        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }
}
