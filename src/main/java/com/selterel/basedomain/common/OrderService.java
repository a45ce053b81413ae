/*
 * Declares order creation, lookup, price listing and a Boolean order check, each emitted through
 * an Observable.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.recharge.OrderEntity;
import com.selterel.basedomain.entity.clean.recharge.PriceInfoEntity;

import java.util.List;

import rx.Observable;

/**
 * 订单
 */

public interface OrderService extends ServiceContext {
    Observable<OrderEntity> createOrder(int orderId, int num, int orderType);

    Observable<OrderEntity> queryOrder(int orderId, int userId, int orderType);

    /**
     * Order type is a String here but an int in createOrder and queryOrder.
     */
    Observable<List<PriceInfoEntity>> getPriceInfos(String orderType);

    Observable<Boolean> checkOrder(int orderId);
}
