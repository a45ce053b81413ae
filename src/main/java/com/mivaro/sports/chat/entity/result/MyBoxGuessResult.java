/*
 * Response wrapper whose data field holds a MyBoxGuessData object and nothing else.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.chat.entity.MyBoxGuessData;

public class MyBoxGuessResult extends BaseResult {

    public MyBoxGuessData data;
}
