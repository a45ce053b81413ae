/*
 * Declares the exchange calls: most wrap their payload in BaseBean, while getDragonPeas and
 * getExchangeInfo emit their entities directly.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.DragonPeasBean;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import rx.Observable;

/**
 * 兑换服务
 */

public interface ExchangeService extends ServiceContext {
    Observable<DragonPeasBean> getDragonPeas();

    Observable<BaseBean<Object>> getExchangeStatus(int peaNumber);

    Observable<BaseBean<ExCoinTokenEntity>> getExCoinToken(String condition);

    /**
     * Takes an eToken string plus a long order id; the result arrives inside a BaseBean rather
     * than as the bare ExchangeCoinEntity that getExchangeInfo gives.
     */
    Observable<BaseBean<ExchangeCoinEntity>> exchangeCoin(String eToken, long orderId);

    Observable<BaseBean<Object>> submitExchange(String eToken, String condition);

    Observable<BaseBean<Object>> getExchangeResult();

    Observable<ExchangeCoinEntity> getExchangeInfo();
}
