/*
 * Carries a video news list response whose data is a VideoTeamList.
 */
package com.mivaro.info.data.result;

import com.android.volley.pojos.result.IResult;

public class VideoNewsListDetialResult extends IResult {

    public VideoTeamList data;

}
