/*
 * Response wrapping a LiveDetailEntity in its data field.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.LiveDetailEntity;

public class LiveDetailEntityResult extends BaseResult {

    public LiveDetailEntity data;
}
