package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

/**
 * Description：点赞的result <br>
 */
public class PraiseInfoResult extends BaseResult {

}
