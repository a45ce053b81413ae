/*
 * Fetches the price list for a coin name from OrderService and hands it to a PayConfigCallback.
 * The BaseUseCase overrides cast the shared arguments to PayConfigParam and the callback, then
 * build the request stream from the coin name and the receiver from the callback. The stream emits
 * a plain List rather than a BaseBean, so there is no server code. A non-null list, including an
 * empty one, goes to onSuccess, while a null list and stream errors go to onError.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.OrderService;
import com.selterel.basedomain.entity.clean.recharge.PriceInfoEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：获取支付配置用例
 */

public class UseCaseRequestPayConfig extends BaseUseCase {

    @Inject
    public UseCaseRequestPayConfig(OrderService orderService) {
        super(orderService);
    }

    public Observable<List<PriceInfoEntity>> requestPayConfig(PayConfigParam param, PayConfigCallback callback) {
        // coinName is passed through unchanged; mIsReload is not sent and only comes back through
        // the callback.
        return ((OrderService) dataRepository).getPriceInfos(param.coinName);
    }

    public Subscriber<List<PriceInfoEntity>> createSubscriber(PayConfigParam param, PayConfigCallback callback) {
        return new SafeSubscriber<List<PriceInfoEntity>>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(List<PriceInfoEntity> priceInfoEntities) {
                handleList(priceInfoEntities);
            }

            void handleList(List<PriceInfoEntity> list) {
                if (callback != null) {
                    // Only null is rejected; an empty list is reported as success, so callers must
                    // handle the case of no prices themselves.
                    if (list == null) {
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                    } else {
                        callback.onSuccess(list, param.mIsReload);
                    }
                }
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return requestPayConfig((PayConfigParam) parameter, (PayConfigCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((PayConfigParam) parameter, (PayConfigCallback) callback);
    }

    /**
     * When a callback is set, each emitted value or stream error leads to exactly one of these
     * calls.
     */
    public interface PayConfigCallback extends BaseCallback {
        void onSuccess(List<PriceInfoEntity> list, boolean isReload);

        void onError(Throwable ex, boolean isReload);
    }

    /**
     * Carries the coin name that selects which prices are requested.
     */
    public static class PayConfigParam extends BaseReqParameter {
        public String coinName;

        public PayConfigParam(String name) {
            this.coinName = name;
        }
    }

}
