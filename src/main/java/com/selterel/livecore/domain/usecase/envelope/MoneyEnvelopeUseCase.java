/*
 * Requests a money envelope for an amount and a code and reports the outcome as two plain values
 * instead of the bean. fetch sends amount and code to EnvelopeService, and createObserver unpacks
 * the bean's result and content into MoneyEnvelopeCallback.onSuccess, or calls onError when the
 * stream fails.
 */
package com.selterel.livecore.domain.usecase.envelope;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BaseParams;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.domain.entity.gift.MoneyEnvelopeBean;
import com.selterel.livecore.domain.repository.EnvelopeService;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MoneyEnvelopeUseCase extends BasePresenter2<EnvelopeService, MoneyEnvelopeUseCase.MoneyEnvelopeRequest, MoneyEnvelopeUseCase.MoneyEnvelopeCallback, MoneyEnvelopeBean> {

    @Override
    public Observable<MoneyEnvelopeBean> fetch(MoneyEnvelopeRequest viewParam, final MoneyEnvelopeCallback callback) {
        // The service takes amount first and code second, the reverse of the MoneyEnvelopeRequest
        // constructor order; the map step returns each bean unchanged, so downstream sees exactly
        // what the service emitted.
        return model.getMoneyEnvelope(viewParam.amount, viewParam.code)
                .map(new Function<MoneyEnvelopeBean, MoneyEnvelopeBean>() {
                    @Override
                    public MoneyEnvelopeBean apply(MoneyEnvelopeBean bean) throws Exception {
                        return bean;
                    }
                });
    }

    @Override
    public DefaultResultObserver<MoneyEnvelopeBean> createObserver(final MoneyEnvelopeRequest viewParam, final MoneyEnvelopeCallback callback) {
        return new DefaultResultObserver<MoneyEnvelopeBean>() {
            @Override
            public void onNext(MoneyEnvelopeBean bean) {
                super.onNext(bean);
                // onSuccess fires only when both bean and callback are non-null, passing getResult
                // as the int result and getContent as the double content; a null bean produces
                // neither onSuccess nor onError.
                if (bean != null && callback != null)
                    callback.onSuccess(bean.getResult(), bean.getContent());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (callback != null)
                    callback.onError();
            }
        };
    }

    /**
     * Success delivers the int result and double content taken from the bean; failure gives a bare
     * onError.
     */
    public interface MoneyEnvelopeCallback extends Marker {

        void onSuccess(int result, double content);

        void onError();
    }

    /**
     * Holds the amount and code that fetch reads; both are public mutable fields.
     */
    public static class MoneyEnvelopeRequest extends BaseParams {
        public String code;
        public int amount;

        public MoneyEnvelopeRequest(int amount, String code) {
            this.code = code;
            this.amount = amount;
        }
    }
}
