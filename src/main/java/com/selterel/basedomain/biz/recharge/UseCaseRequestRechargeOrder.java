/*
 * Obtains a recharge order from OrderService and sorts the reply into success, rejection or error
 * for a RechargeOrderCallback. RechargeParam decides the request: with mIsSNSport set the
 * service's queryOrder is called, and otherwise createOrder, both with the same user id, amount
 * and pay type. The subscriber accepts an order only when top-level code is 1, data.ReturnState is
 * true and data.ErrCode is 0. Any other non-null reply with data counts as a rejection, while a
 * null reply, missing data or a stream error goes to onError.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.OrderService;
import com.selterel.basedomain.entity.clean.recharge.OrderEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：获取充值订单的服务
 */

public class UseCaseRequestRechargeOrder extends BaseUseCase {

    @Inject
    public UseCaseRequestRechargeOrder(OrderService orderService) {
        super(orderService);
    }

    public Observable<OrderEntity> requestOrder(RechargeParam param, RechargeOrderCallback callback) {
        // Both branches take the same three arguments in the same order and differ only in the
        // service method. A RechargeParam built with the no-argument constructor therefore sends
        // zeros and takes createOrder.
        return param.mIsSNSport ?
                ((OrderService) dataRepository).queryOrder(param.mUserId, param.mAmount, param.mPayType)
                : ((OrderService) dataRepository).createOrder(param.mUserId, param.mAmount, param.mPayType);
    }

    public Subscriber<OrderEntity> createSubscriber(RechargeParam param, RechargeOrderCallback callback) {
        return new SafeSubscriber<OrderEntity>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(OrderEntity orderEntity) {
                handleOrder(orderEntity);
            }

            void handleOrder(OrderEntity entity) {
                if (callback != null) {
                    if (entity == null) {
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                    } else {
                        if (entity.data != null) {
                            // Success here uses code 1, not the code 0 used by the BaseBean use
                            // cases. For example, code 1 with ReturnState true and ErrCode 0 gives
                            // onSuccess, while code 1 with ReturnState true and ErrCode 3 gives
                            // onRejected with the full entity.
                            if (entity.code == 1 && entity.data.ReturnState && entity.data.ErrCode == 0) {
                                callback.onSuccess(entity, param.mIsReload);
                            } else {
                                //充值被拒
                                callback.onRejected(entity, param.mIsReload);
                            }
                        } else {
                            // A reply without data is treated as an error rather than a rejection,
                            // because the checks above need the fields of data.
                            callback.onError(new NullPointerException("data is null"), param.mIsReload);
                        }
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return requestOrder((RechargeParam) parameter, (RechargeOrderCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((RechargeParam) parameter, (RechargeOrderCallback) callback);
    }

    /**
     * When a callback is set, exactly one of these methods fires per emitted order or stream
     * error, and each receives the param's mIsReload.
     */
    public interface RechargeOrderCallback extends BaseCallback {
        /**
         * 正常获取支付订单
         */
        void onSuccess(OrderEntity orderEntity, boolean isReload);

        /**
         * 解析或者其他异常
         */
        void onError(Throwable ex, boolean isReload);

        /**
         * 充值被拒
         */
        void onRejected(OrderEntity orderEntity, boolean isReload);
    }

    /**
     * Only the user id, amount and pay type are sent; mIsSNSport just picks between queryOrder and
     * createOrder.
     */
    public static class RechargeParam extends BaseReqParameter {
        /**
         * 用户id
         */
        public int mUserId;
        /**
         * 要充值的金色（支付平台下的money单位）
         */
        public int mAmount;
        /**
         * 支付类型
         */
        public int mPayType;

        /**
         * 是否是SNSPort
         */
        public boolean mIsSNSport;

        /**
         * The flag comes first among the arguments, followed by user id, amount and pay type,
         * which differs from the field order.
         */
        public RechargeParam(boolean isSNSport, int userId, int amount, int payType) {
            this.mUserId = userId;
            this.mAmount = amount;
            this.mPayType = payType;
            this.mIsSNSport = isSNSport;
        }

        /**
         * Leaves every field at its Java default, 0 for the ints and false for mIsSNSport, so
         * callers must set the public fields before use.
         */
        public RechargeParam() {
        }
    }


}
