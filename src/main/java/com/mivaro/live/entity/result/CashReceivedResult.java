/*
 * Wraps the received-total response, with NewBaseResult's return fields and a CashReceivedEntity.
 */
package com.mivaro.live.entity.result;

/**
 * <p/>
 * 现金已领取红包总额
 */

public class CashReceivedResult extends NewBaseResult {
    public CashReceivedEntity data;
}
