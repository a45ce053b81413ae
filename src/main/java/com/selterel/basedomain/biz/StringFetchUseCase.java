/*
 * Wraps a RawStringService read in the BaseUseCase observable and subscriber pair. buildObservable
 * returns the service's raw-string stream, and buildSubscriber returns a SafeSubscriber that
 * forwards each value to an ApiSelteRelCB. Both build methods cast the generic BaseCallback to
 * ApiSelteRelCB, so a callback of any other type throws ClassCastException.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.ApiSelteRelCB;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches a raw string from RawStringService and reports it through ApiSelteRelCB.
 */
public class StringFetchUseCase extends BaseUseCase {

    @Inject
    public StringFetchUseCase(RawStringService rawStringService) {
        super(rawStringService);
    }

    /**
     * The stream comes directly from the repository given to the constructor, cast back to
     * RawStringService; neither the parameter nor the callback changes it.
     */
    public Observable<String> fetchString(BaseReqParameter param, final ApiSelteRelCB callback) {
        return ((RawStringService) dataRepository).getRawString();
    }

    public Subscriber<String> newSubscriber(BaseReqParameter param, final ApiSelteRelCB callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String s) {
                // A null callback drops the value without a report. A null string is turned into a
                // failure carrying a NullPointerException instead of a success.
                if (callback != null) {
                    if (s == null) {
                        callback.onLoadFailureCalled(new NullPointerException("data is null"));
                    } else {
                        callback.onLoadSuccessCalled(s);
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onLoadFailureCalled(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        // Casting null is allowed, so a missing callback gets through; a callback of the wrong
        // type fails here.
        return fetchString(param, (ApiSelteRelCB) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return newSubscriber(param, (ApiSelteRelCB) callback);
    }
}
