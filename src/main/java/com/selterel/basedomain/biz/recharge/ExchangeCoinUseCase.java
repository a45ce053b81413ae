/*
 * Exchanges coins through ExchangeService and turns the reply into one of three callback outcomes.
 * The BaseUseCase overrides buildObservable and buildSubscriber build the request stream and its
 * receiver from the same ExchangeCoinParam and ExchangeCoinCallback. The param's password and
 * xcoin go to the service, and its mIsReload flag is passed back on every callback. A reply with
 * code 0 and data goes to onSuccess. A nonzero code goes to onFailure with the server's code and
 * message, and a null reply, null data or stream error goes to onError.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ExchangeService;
import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ExchangeCoinUseCase extends BaseUseCase {

    @Inject
    public ExchangeCoinUseCase(ExchangeService exchangeService) {
        super(exchangeService);
    }

    public Observable<BaseBean<ExchangeCoinEntity>> requestExchange(ExchangeCoinParam param, ExchangeCoinCallback callback) {
        // The cast assumes dataRepository holds the ExchangeService handed to the constructor.
        return ((ExchangeService) dataRepository).exchangeCoin(param.password, param.xcoin);
    }

    public Subscriber<BaseBean<ExchangeCoinEntity>> createSubscriber(ExchangeCoinParam param, ExchangeCoinCallback callback) {
        return new SafeSubscriber<BaseBean<ExchangeCoinEntity>>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // With a null callback, errors and results are both dropped without any
                    // report.
                    callback.onError(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(BaseBean<ExchangeCoinEntity> exchangeCoinEntityBaseBean) {
                handleBean(exchangeCoinEntityBaseBean);
            }

            // Code 0 counts as success only when data is also present. For example, code 0 with
            // null data goes to onError with a NullPointerException, while code 3 with any data
            // becomes onFailure(3, message, isReload).
            void handleBean(BaseBean<ExchangeCoinEntity> bean) {
                if (callback != null) {
                    if (bean == null) {
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                        return;
                    }
                    if (bean.getCode() == 0) {
                        ExchangeCoinEntity data = bean.getData();
                        if (data == null) {
                            callback.onError(new NullPointerException("data is null"), param.mIsReload);
                        } else {
                            callback.onSuccess(data, param.mIsReload);
                        }
                    } else {
                        callback.onFailure(bean.getCode(), bean.getMessage(), param.mIsReload);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        // Callers must pass an ExchangeCoinParam and an ExchangeCoinCallback; any other type fails
        // these casts with ClassCastException.
        return requestExchange((ExchangeCoinParam) parameter, (ExchangeCoinCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((ExchangeCoinParam) parameter, (ExchangeCoinCallback) callback);
    }

    /**
     * When a callback is set, exactly one of these methods is called for each emitted reply or
     * stream error, always with the param's mIsReload.
     */
    public interface ExchangeCoinCallback extends BaseCallback {
        void onSuccess(ExchangeCoinEntity entity, boolean isReload);

        void onError(Throwable ex, boolean isReload);

        void onFailure(int code, String message, boolean isReload);

    }

    /**
     * Carries the exchange password and the coin amount, both sent unchanged to exchangeCoin.
     */
    public static class ExchangeCoinParam extends BaseReqParameter {
        public String password;
        public long xcoin;

        public ExchangeCoinParam(String pwd, long coin) {
            password = pwd;
            xcoin = coin;
        }

    }

}
