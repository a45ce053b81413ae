/*
 * Stores a rate level through LocalStorageService.setCacheLevel and emits whether the call
 * completed. Observable.just boxes the int level, and the map turns it into true on success or
 * false when setCacheLevel throws. A plain SafeSubscriber consumes the result, so callers such as
 * PlayerConfigManager.saveRateLevel receive nothing back.
 */
package com.selterel.basedomain.biz.playerconfig;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SaveRateLevelUseCase extends BaseUseCase {
    public static class Req extends BaseReqParameter{
        int rateLevel;
    }

    @Inject
    public SaveRateLevelUseCase(LocalStorageService dataRepository) {
        super(dataRepository);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        return createSaveObservable(req,baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        return createSubscriber(req, baseCallback);
    }

    public Observable<Boolean> createSaveObservable(Req req, BaseCallback callback) {
        return Observable.just(req.rateLevel).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer rateLevel) {
                // Catching here turns a storage exception into a false value instead of an error
                // signal, so the stream still completes normally.
                try {
                    ((LocalStorageService)dataRepository).setCacheLevel(rateLevel);
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    public Subscriber<Boolean> createSubscriber(Req req, BaseCallback callback) {
        // The callback is not passed on, and the Boolean is consumed only by SafeSubscriber.
        return new SafeSubscriber<Boolean>();
    }
}
