/*
 * Wraps a BaseResult whose data field holds one MatchLineupEntity.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.model.MatchLineupEntity;

/**
 * 阵容接口返回
 */

public class MatchLineupResult extends BaseResult {

    public MatchLineupEntity data;
}
