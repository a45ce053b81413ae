/*
 * Wraps the activity configuration response, whose data is a CashGiftEntity from another package.
 */
package com.mivaro.live.entity.result;

import com.mivaro.live.entity.CashGiftEntity;

/**
 * <p/>
 * 现金红包具体数据
 */

public class CashRedBagResult extends NewBaseResult {
    public CashGiftEntity data;
}
