/*
 * Wraps the cash grab response: NewBaseResult's return fields plus the outcome in data.
 */
package com.mivaro.live.entity.result;

/**
 * <p/>
 * 现金红包抢夺红包
 */

public class CashGrabRedBagResult extends NewBaseResult {
    public CashGrabRedBagEntity data;
}
