/*
 * Response wrapper whose data field carries the video after-guess entity.
 */
package com.mivaro.live.entity.result;

import com.android.volley.request.BaseResult;

public class VideoAfterGuessResult extends BaseResult {
    public VideoAfterGuessEntity data;
}
