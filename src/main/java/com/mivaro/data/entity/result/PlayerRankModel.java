/*
 * Reply wrapper whose data holds a PlayerRankResult.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

public class PlayerRankModel extends BaseResult{
    public PlayerRankResult data;
}
