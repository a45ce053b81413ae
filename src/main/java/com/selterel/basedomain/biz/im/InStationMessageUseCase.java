/*
 * Fetches the list of in-station messages from BackpackService as an RxJava Observable and hands
 * it to an InStationCallback. The BaseUseCase hooks buildObservable and buildSubscriber cast the
 * generic parameter and callback to this class's types, then delegate to fetchMessages and
 * createSubscriber. A callback of any other type throws ClassCastException.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class InStationMessageUseCase extends BaseUseCase {


    @Inject
    public InStationMessageUseCase(BackpackService backpackService) {
        super(backpackService);
    }

    public Observable<List<MyInStationMessageEntity>> fetchMessages(BaseReqParameter reqParameter, final InStationCallback callback) {
        // The fallback is the current time in whole seconds. For example, 1500000000123 ms becomes
        // 1500000000. If the cache throws, the stack trace is printed and this fallback is sent as
        // the request time.
        long currentTime = System.currentTimeMillis() / 1000;
        try {
            // Reads the stored update time (defaulting to now) and stores it back
            currentTime = ((BackpackService) dataRepository).getDataCache().getLong("inStationUpdateTime", currentTime);
            ((BackpackService) dataRepository).getDataCache().storeTransient("inStationUpdateTime", currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // dataRepository is the BackpackService given to the constructor, so the cast holds.
        return ((BackpackService) dataRepository).getInStationMessages(currentTime);
    }


    public Subscriber<List<MyInStationMessageEntity>> createSubscriber(BaseReqParameter reqParameter, final InStationCallback callback) {
        return new SafeSubscriber<List<MyInStationMessageEntity>>(callback) {
            @Override
            public void onSafeNext(List<MyInStationMessageEntity> messageBeen) {
                // A null callback is tolerated and the result is dropped.
                if (callback != null) {
                    callback.onSuccess(messageBeen);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // The superclass handler runs first, and the stack trace is printed after it.
                super.onSafeError(e);
                e.printStackTrace();
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // A callback that is not an InStationCallback fails here with ClassCastException; null
        // passes the cast.
        return fetchMessages(reqParameter, (InStationCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber(reqParameter, (InStationCallback) callback);
    }


    /**
     * Carries only a success method; errors go through the SafeSubscriber superclass, which is
     * given this callback.
     */
    public interface InStationCallback extends BaseCallback {
        void onSuccess(List<MyInStationMessageEntity> messageEntityList);
    }


}
