/*
 * Asks ExchangeService for the exchange-password status of an int user id and forwards the reply
 * to a GetPasswordStatusCallback. The BaseUseCase overrides cast the shared arguments to
 * GetPasswordStatusParam and the callback, then hand them to requestStatus for the stream and
 * createSubscriber for the receiver. A code-0 reply goes to onSuccess as the whole BaseBean with
 * an untyped Object payload, and a nonzero code goes to onFailure. A null reply or a stream error
 * goes to onError.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ExchangeService;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetPasswordStatusUseCase extends BaseUseCase {
    @Inject
    public GetPasswordStatusUseCase(ExchangeService mService) {
        super(mService);
    }


    public Observable<BaseBean<Object>> requestStatus(GetPasswordStatusParam param, GetPasswordStatusCallback callback) {
        // The cast assumes dataRepository holds the ExchangeService given to the constructor.
        return ((ExchangeService) dataRepository).getExchangeStatus(param.userId);
    }

    public Subscriber<BaseBean<Object>> createSubscriber(GetPasswordStatusParam param, GetPasswordStatusCallback callback) {
        return new SafeSubscriber<BaseBean<Object>>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(BaseBean<Object> objectBaseBean) {
                handleBean(objectBaseBean);
            }

            void handleBean(BaseBean<Object> bean) {
                if (callback != null) {
                    if (bean == null) {
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                        return;
                    }
                    // Success does not look at getData(), so a code-0 reply with a null payload
                    // still reaches onSuccess, and the caller decides what the Object payload
                    // means.
                    if (bean.getCode() == 0) {
                        callback.onSuccess(bean, param.mIsReload);
                    } else {
                        // The argument order differs from the other callbacks: mIsReload comes
                        // first, then code and message. For example, code 2 with message m becomes
                        // onFailure(isReload, 2, m).
                        callback.onFailure(param.mIsReload, bean.getCode(), bean.getMessage());
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return requestStatus((GetPasswordStatusParam) parameter, (GetPasswordStatusCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((GetPasswordStatusParam) parameter, (GetPasswordStatusCallback) callback);
    }

    public interface GetPasswordStatusCallback extends BaseCallback {
        void onSuccess(BaseBean<Object> entity, boolean isRelaod);

        void onError(Throwable ex, boolean isRelaod);

        /**
         * The flag leads here, unlike the trailing flag of onSuccess and onError, so implementers
         * must keep the order in mind.
         */
        void onFailure(boolean isRelaod, int code, String msg);
    }


    /**
     * Holds the numeric user id sent to getExchangeStatus.
     */
    public static class GetPasswordStatusParam extends BaseReqParameter {
        public int userId;

        public GetPasswordStatusParam(int userId) {
            this.userId = userId;
        }
    }
}
