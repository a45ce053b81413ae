/*
 * Carries the event query's return fields plus a CheckRedBagEntity in data.
 */
package com.mivaro.live.entity.result;

import com.mivaro.live.entity.CheckRedBagEntity;

public class CheckRedBagResult extends NewBaseResult {
    public CheckRedBagEntity data;
}
