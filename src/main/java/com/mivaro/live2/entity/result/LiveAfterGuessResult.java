/*
 * Response wrapping a LiveAfterGuessInfoEntity in its data field.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

public class LiveAfterGuessResult extends BaseResult {

    public LiveAfterGuessInfoEntity data;

}
