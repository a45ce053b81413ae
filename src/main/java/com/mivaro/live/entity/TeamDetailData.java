/*
 * A group name with its TeamDataEntity rows; the list starts empty, so it can be iterated before
 * it is filled.
 */
package com.mivaro.live.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc比赛 球队数据实体对象
 */

public class TeamDetailData implements Serializable {

    public List<TeamDataEntity> data = new ArrayList<>();
    public String group = "";
}
