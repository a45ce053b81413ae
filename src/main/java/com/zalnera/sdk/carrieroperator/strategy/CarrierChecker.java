/*
 * check throws NullPointerException until setStrategy has run. CarrierStrategy.queryStatus calls
 * setStrategy with itself, so check then ends in that strategy's dispatchSource.
 */
package com.zalnera.sdk.carrieroperator.strategy;

import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

/**
 * 查询交由当前设置的策略{@link CarrierStrategy}处理.
 */
public abstract class CarrierChecker {

    private CarrierStrategy strategy;

    public ConfirmStatus check(CarrierParams params, SourceType type) {
        return strategy.dispatchSource(params, type);
    }

    void setStrategy(CarrierStrategy strategy) {
        this.strategy = strategy;
    }

}
