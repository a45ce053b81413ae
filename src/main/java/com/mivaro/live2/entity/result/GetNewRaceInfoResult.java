/*
 * Response wrapping a MatchActionEntity in its data field.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live.entity.MatchActionEntity;

public class GetNewRaceInfoResult extends BaseResult {

    public MatchActionEntity data;
}
