/*
 * Pairs NewBaseResult's return code, message and exception with the share data.
 */
package com.mivaro.live.entity.result;

/**
 * <p/>
 * 现金红包分享数据返回
 */

public class CashShareResult extends NewBaseResult {
    public CashShareEntity data;
}
