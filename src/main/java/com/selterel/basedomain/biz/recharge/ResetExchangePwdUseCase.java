/*
 * Submits a new exchange password together with a token through ExchangeService.submitExchange and
 * reports the outcome to a ResetExchangePwdCallback. The BaseUseCase overrides cast their
 * arguments to this class's ResetExchangePwdParam, which carries the password and token, and to
 * the callback. The callback has only success and error methods. A code-0 reply reaches onSuccess
 * as the whole BaseBean. A nonzero code is turned into an IllegalStateException carrying the
 * server message, so the server code itself is not passed on.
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

public class ResetExchangePwdUseCase extends BaseUseCase {

    @Inject
    public ResetExchangePwdUseCase(ExchangeService exchangeService) {
        super(exchangeService);
    }

    public Observable<BaseBean<Object>> requestReset(ResetExchangePwdParam param, ResetExchangePwdCallback callback) {
        // Password and token are sent in that order, both taken straight from the param.
        return ((ExchangeService) dataRepository).submitExchange(param.password, param.token);
    }

    public Subscriber<BaseBean<Object>> createSubscriber(ResetExchangePwdParam param, ResetExchangePwdCallback callback) {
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
                    if (bean.getCode() == 0) {
                        callback.onSuccess(bean, param.mIsReload);
                    } else {
                        // A null server message falls back to a fixed text so the exception always
                        // carries one. For example, code 7 with a null message yields onError with
                        // an IllegalStateException reading Reset Failed.
                        String message = bean.getMessage();
                        if (message == null) {
                            message = "Reset Failed";
                        }
                        callback.onError(new IllegalStateException(message), param.mIsReload);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return requestReset((ResetExchangePwdParam) parameter, (ResetExchangePwdCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((ResetExchangePwdParam) parameter, (ResetExchangePwdCallback) callback);
    }

    /**
     * This type is distinct from ExchangeCoinVerifyCodeUseCase.ResetExchangePwdParam despite the
     * shared simple name, and it needs both a password and a token.
     */
    public static class ResetExchangePwdParam extends BaseReqParameter {
        public String password;
        public String token;

        public ResetExchangePwdParam(String password, String token) {
            this.password = password;
            this.token = token;
        }
    }

    /**
     * onError covers stream errors, a null reply and any nonzero server code, so callers must read
     * the exception to tell these apart.
     */
    public interface ResetExchangePwdCallback extends BaseCallback {
        void onSuccess(BaseBean<Object> entity, boolean isRelaod);

        void onError(Throwable ex, boolean isRelaod);
    }
}
