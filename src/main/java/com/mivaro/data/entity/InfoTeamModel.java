/*
 * Team screen response whose data holds an InfoTeamData from the result package.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.result.InfoTeamData;

/**
 * description: 球队界面实体类
 */

public class InfoTeamModel extends BaseResult {

    public InfoTeamData data;

}
