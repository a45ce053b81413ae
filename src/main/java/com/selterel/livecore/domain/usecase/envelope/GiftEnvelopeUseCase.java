/*
 * Loads one gift envelope by id and reports it through GiftEnvelopeCallback. fetch passes the
 * request's envelopeId to EnvelopeService.getGiftEnvelope, and createObserver turns each emitted
 * bean into onSuccess and a stream failure into onError. The inherited handling always runs first,
 * and a null callback just skips the relay.
 */
package com.selterel.livecore.domain.usecase.envelope;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BaseParams;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.repository.EnvelopeService;

import io.reactivex.Observable;

public class GiftEnvelopeUseCase extends BasePresenter2<EnvelopeService, GiftEnvelopeUseCase.GiftEnvelopeRequest, GiftEnvelopeUseCase.GiftEnvelopeCallback, GiftEnvelopeBean> {

    @Override
    public Observable<GiftEnvelopeBean> fetch(GiftEnvelopeRequest viewParam, final GiftEnvelopeCallback callback) {
        return model.getGiftEnvelope(viewParam.envelopeId);
    }

    @Override
    public DefaultResultObserver<GiftEnvelopeBean> createObserver(final GiftEnvelopeRequest viewParam, final GiftEnvelopeCallback callback) {
        return new DefaultResultObserver<GiftEnvelopeBean>() {
            @Override
            public void onNext(GiftEnvelopeBean bean) {
                super.onNext(bean);
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The failure reaches the callback without its Throwable; only the base observer
                // gets the exception.
                if (callback != null)
                    callback.onError();
            }
        };
    }

    /**
     * Receives the gift envelope bean on success, or a bare onError signal on failure.
     */
    public interface GiftEnvelopeCallback extends Marker {
        void onSuccess(GiftEnvelopeBean bean);

        void onError();
    }

    /**
     * Carries the envelope id read by fetch; it is a public mutable field.
     */
    public static class GiftEnvelopeRequest extends BaseParams {
        public int envelopeId;

        public GiftEnvelopeRequest(int id) {
            this.envelopeId = id;
        }
    }
}
