/*
 * Trades a verification code for an exchange token through ExchangeService.getExCoinToken and
 * reports the outcome to an ExchangeCoinVerifyCodeCallback. buildObservable and buildSubscriber
 * cast the shared BaseUseCase arguments to this class's own nested ResetExchangePwdParam and to
 * the callback. There is no error callback: stream errors, a null reply and a nonzero server code
 * all become onFailure with code -1. Only a reply with code 0 reaches onSuccess, which receives
 * the whole BaseBean rather than its data.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ExchangeService;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ExchangeCoinVerifyCodeUseCase extends BaseUseCase {
    @Inject
    public ExchangeCoinVerifyCodeUseCase(ExchangeService exchangeService) {
        super(exchangeService);
    }

    public Observable<BaseBean<ExCoinTokenEntity>> requestVerifyCode(ResetExchangePwdParam param, ExchangeCoinVerifyCodeCallback callback) {
        // Only vcode is sent; mIsReload stays local and is passed back to the callback.
        return ((ExchangeService) dataRepository).getExCoinToken(param.vcode);
    }

    public Subscriber<BaseBean<ExCoinTokenEntity>> createSubscriber(ResetExchangePwdParam param, ExchangeCoinVerifyCodeCallback callback) {
        return new SafeSubscriber<BaseBean<ExCoinTokenEntity>>() {
            @Override
            public void onSafeNext(BaseBean<ExCoinTokenEntity> baseBean) {
                handleBean(baseBean);
            }

            @Override
            public void onSafeError(Throwable e) {
                // The throwable is logged and then reduced to code -1 with an empty message, so
                // the callback cannot tell a stream error from a null reply.
                Logger2.logThrowable(e);
                if (callback != null) {
                    callback.onFailure(-1, "", param.mIsReload);
                }
            }

            void handleBean(BaseBean<ExCoinTokenEntity> bean) {
                if (callback != null) {
                    if (bean == null) {
                        callback.onFailure(-1, "", param.mIsReload);
                        return;
                    }
                    if (bean.getCode() == 0) {
                        callback.onSuccess(bean, param.mIsReload);
                    } else {
                        // The server's own code is replaced by -1 and only its message is
                        // forwarded. For example, a reply with code 5 and message m arrives as
                        // onFailure(-1, m, isReload).
                        callback.onFailure(-1, bean.getMessage(), param.mIsReload);
                    }
                }

            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return requestVerifyCode((ResetExchangePwdParam) parameter, (ExchangeCoinVerifyCodeCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((ResetExchangePwdParam) parameter, (ExchangeCoinVerifyCodeCallback) callback);
    }

    /**
     * Holds only the verification code. It shares its simple name with
     * ResetExchangePwdUseCase.ResetExchangePwdParam but is a separate type, so one cannot be cast
     * to the other.
     */
    public static class ResetExchangePwdParam extends BaseReqParameter {
        public String vcode;

        public ResetExchangePwdParam(String vcode) {
            this.vcode = vcode;
        }
    }

    /**
     * onSuccess gets the raw BaseBean, so the caller reads the token from its data, which this
     * class never checks for null.
     */
    public interface ExchangeCoinVerifyCodeCallback extends BaseCallback {
        void onSuccess(BaseBean<ExCoinTokenEntity> entity, boolean isReload);

        void onFailure(int code, String message, boolean isReload);
    }
}
