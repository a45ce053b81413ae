/*
 * Reply whose data holds the item list that both rank screens turn into tabs.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.TeamPlayerItemEntity;

public class TeamPlayeItemrResult extends BaseResult{
    public TeamPlayerItemEntity data;
}
