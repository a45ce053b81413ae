/*
 * Pairs a NewBaseResult with one MySupportEntity payload in data.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live.entity.result.NewBaseResult;
import com.mivaro.live2.entity.MySupportEntity;

public class MySupportResult extends NewBaseResult{

    public MySupportEntity data;
}
