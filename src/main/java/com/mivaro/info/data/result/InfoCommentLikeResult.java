package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

/**
 * Description：点赞Result <br>
 */
public class InfoCommentLikeResult extends BaseResult {

}
