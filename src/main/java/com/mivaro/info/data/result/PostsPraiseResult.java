package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

/**
 * Description： 帖子点赞result<br>
 */
public class PostsPraiseResult extends BaseResult {

}
