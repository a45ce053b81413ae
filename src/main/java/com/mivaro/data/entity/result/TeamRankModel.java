/*
 * Reply wrapper whose data holds a TeamRankResult.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

public class TeamRankModel extends BaseResult{
    public TeamRankResult data;
}
