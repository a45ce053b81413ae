/*
 * Wraps a BaseResult whose data holds one MyBoxGuessData.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.model.MyBoxGuessData;

public class MyBoxGuessResult extends BaseResult {

    public MyBoxGuessData data;
}
