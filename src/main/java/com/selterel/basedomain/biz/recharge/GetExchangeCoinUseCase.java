/*
 * Fetches exchange coin information from ExchangeService and reports it through an
 * ExchangeCoinCallback. buildObservable returns the service's observable and buildSubscriber wraps
 * the callback, so the base use case can join the two. Each callback call carries the request's
 * mIsReload flag.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ExchangeService;
import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetExchangeCoinUseCase extends BaseUseCase {

    @Inject
    public GetExchangeCoinUseCase(ExchangeService exchangeService) {
        super(exchangeService);
    }


    public Observable<ExchangeCoinEntity> getExchangeCoin(BaseReqParameter param, final ExchangeCoinCallback callback) {
        // The cast expects dataRepository to hold an ExchangeService; any other type throws
        // ClassCastException as soon as the observable is built.
        return ((ExchangeService) dataRepository).getExchangeInfo();
    }

    /**
     * When callback is non-null, param must be non-null as well, because every outcome reads
     * param.mIsReload from it.
     */
    public Subscriber<ExchangeCoinEntity> createSubscriber(final BaseReqParameter param, final ExchangeCoinCallback callback) {
        return new SafeSubscriber() {
            public void onEntity(ExchangeCoinEntity entity) {
                if (callback != null) {
                    // A null item becomes a failure carrying a NullPointerException, so onSuccess
                    // never receives null.
                    if (entity == null) {
                        callback.onFailure(new NullPointerException("data is null"), param.mIsReload);
                        return;
                    }
                    callback.onSuccess(entity, param.mIsReload);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // The error is logged even when no callback is set, and before it is forwarded.
                Logger2.logError(e);
                if (callback != null) {
                    callback.onFailure(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(Object o) {
                // Items arrive as Object; anything other than an ExchangeCoinEntity throws
                // ClassCastException here.
                onEntity((ExchangeCoinEntity) o);
            }
        };
    }

    public interface ExchangeCoinCallback extends BaseCallback {
        void onSuccess(ExchangeCoinEntity entity, boolean reload);

        void onFailure(Throwable throwable, boolean reload);
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        return getExchangeCoin(param, (ExchangeCoinCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber(param, (ExchangeCoinCallback) callback);
    }
}
