/*
 * Pairs a NewBaseResult with one MvpEntity payload in data.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live.entity.result.NewBaseResult;
import com.mivaro.live2.entity.MvpEntity;

public class MVPResult extends NewBaseResult {

    public MvpEntity data;
}
