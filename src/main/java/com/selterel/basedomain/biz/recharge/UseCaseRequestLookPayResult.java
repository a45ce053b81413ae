/*
 * Asks OrderService whether an order with an int id has been paid and maps the Boolean answer to a
 * LookPayResultCallback. The BaseUseCase overrides cast the shared arguments to LookPayResultParm
 * and the callback before building the stream and its receiver. A true answer becomes
 * onSuccess(true, ...) and a false one becomes an IllegalStateException through onError. Stream
 * errors also go to onError unchanged, so a false result and a failed request share one callback
 * method.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.OrderService;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：充值查询结果用例类
 */

public class UseCaseRequestLookPayResult extends BaseUseCase {

    @Inject
    public UseCaseRequestLookPayResult(OrderService orderService) {
        super(orderService);
    }

    public Observable<Boolean> requestPayResult(LookPayResultParm param, LookPayResultCallback callback) {
        // orderid is the only value sent; mIsReload is kept only to pass back to the callback.
        return ((OrderService) dataRepository).checkOrder(param.orderid);
    }

    public Subscriber<Boolean> createSubscriber(LookPayResultParm param, LookPayResultCallback callback) {
        return new SafeSubscriber<Boolean>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            void handleResult(Boolean result) {
                if (callback != null) {
                    if (result) {
                        // Success always reports the constant true rather than the received
                        // object.
                        callback.onSuccess(true, param.mIsReload);
                    } else {
                        callback.onError(new IllegalStateException("pay failed"), param.mIsReload);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return requestPayResult((LookPayResultParm) parameter, (LookPayResultCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((LookPayResultParm) parameter, (LookPayResultCallback) callback);
    }

    /**
     * Holds the order id passed to checkOrder.
     */
    public static class LookPayResultParm extends BaseReqParameter {

        public int orderid;

        public LookPayResultParm(int orderId) {
            this.orderid = orderId;
        }
    }

    /**
     * onSuccess only ever receives true; a false check arrives through onError instead.
     */
    public interface LookPayResultCallback extends BaseCallback {
        void onSuccess(Boolean payResult, boolean isReload);

        void onError(Throwable ex, boolean isReload);
    }
}
