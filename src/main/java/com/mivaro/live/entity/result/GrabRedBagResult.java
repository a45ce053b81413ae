/*
 * Wraps NewBaseResult around a RedBagEntity in data for the grab call.
 */
package com.mivaro.live.entity.result;

import com.mivaro.live.entity.RedBagEntity;

/**
 * <p/>
 * 抢红包
 */

public class GrabRedBagResult extends NewBaseResult {
    public RedBagEntity data; // 如果没有抢到返回null
}
