/*
 * Loads the detail of one drawn envelope by id and reports it through DrawEnvelopeDetailCallback.
 * fetch asks EnvelopeService for the detail using the request's envelopeId. createObserver builds
 * an observer that calls onSuccess with each emitted bean, or onError when the stream fails. Both
 * observer methods run the base class handling first and then call the callback only if one was
 * supplied.
 */
package com.selterel.livecore.domain.usecase.envelope;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BaseParams;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.repository.EnvelopeService;

import io.reactivex.Observable;

public class DrawEnvelopeDetailUseCase extends BasePresenter2<EnvelopeService, DrawEnvelopeDetailUseCase.DrawEnvelopeDetailRequest, DrawEnvelopeDetailUseCase.DrawEnvelopeDetailCallback, DrawEnvelopeDetailBean> {

    @Override
    public Observable<DrawEnvelopeDetailBean> fetch(DrawEnvelopeDetailRequest viewParam, final DrawEnvelopeDetailCallback callback) {
        return model.getDrawEnvelopeDetail(viewParam.envelopeId);
    }

    @Override
    public DefaultResultObserver<DrawEnvelopeDetailBean> createObserver(final DrawEnvelopeDetailRequest viewParam, final DrawEnvelopeDetailCallback callback) {
        return new DefaultResultObserver<DrawEnvelopeDetailBean>() {
            @Override
            public void onNext(DrawEnvelopeDetailBean bean) {
                super.onNext(bean);
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The callback's onError takes no Throwable, so the caller learns only that the
                // load failed; the exception itself stays with the base observer.
                if (callback != null)
                    callback.onError();
            }
        };
    }

    /**
     * Contract for the detail load: onSuccess once per emitted bean, onError with no details on
     * failure.
     */
    public interface DrawEnvelopeDetailCallback extends Marker {
        void onSuccess(DrawEnvelopeDetailBean bean);

        void onError();
    }

    /**
     * The id is a public field, so it can be changed after construction and before fetch reads it.
     */
    public static class DrawEnvelopeDetailRequest extends BaseParams {
        public int envelopeId;

        public DrawEnvelopeDetailRequest(int id) {
            this.envelopeId = id;
        }
    }
}
