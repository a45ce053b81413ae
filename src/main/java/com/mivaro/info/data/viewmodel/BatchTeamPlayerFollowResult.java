package com.mivaro.info.data.viewmodel;

import com.android.volley.request.BaseResult;

/**关注和取消关注
 */

public class BatchTeamPlayerFollowResult extends BaseResult {

}
