/*
 * Requests a result from ExchangeService and turns the returned BaseBean into success or failure
 * on a SendVcodeCallback. Success requires a non-null bean whose code is 0. buildObservable and
 * buildSubscriber connect the service's observable and this subscriber through the base use case,
 * and every outcome reports the request's mIsReload flag.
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

public class SendVcodeUseCase extends BaseUseCase {

    @Inject
    public SendVcodeUseCase(ExchangeService exchangeService) {
        super(exchangeService);
    }


    public Observable<BaseBean<Object>> getSendVcode(BaseReqParameter param, final SendVcodeCallback callback) {
        // The cast requires dataRepository to be an ExchangeService; otherwise ClassCastException
        // is thrown when the observable is built.
        return ((ExchangeService) dataRepository).getExchangeResult();
    }

    /**
     * param must be non-null whenever callback is, because each outcome reads param.mIsReload.
     */
    public Subscriber<BaseBean<Object>> createSubscriber(final BaseReqParameter param, final SendVcodeCallback callback) {
        return new SafeSubscriber() {
            public void onBean(BaseBean<Object> baseBean) {
                if (callback != null) {
                    if (baseBean == null) {
                        callback.onFailure(new NullPointerException("data is null"), param.mIsReload);
                        return;
                    }
                    // Only code 0 counts as success. Any other code, for example 1 or -1, becomes
                    // an IllegalStateException with a fixed message, so the server's code and
                    // message do not reach the callback.
                    if (baseBean.getCode() == 0) {
                        callback.onSuccess(baseBean, param.mIsReload);
                    } else {
                        callback.onFailure(new IllegalStateException("send vcode err"), param.mIsReload);
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(Object o) {
                onBean((BaseBean<Object>) o);
            }
        };
    }

    public interface SendVcodeCallback extends BaseCallback {
        void onSuccess(BaseBean<Object> baseBean, boolean reload);

        void onFailure(Throwable throwable, boolean reload);
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        return getSendVcode(param, (SendVcodeCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber(param, (SendVcodeCallback) callback);
    }
}
