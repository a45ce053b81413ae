/*
 * Holds a rank list of WeekStarBean entries with a dataType tag that callers compare with
 * FULL_UPDATE (1) or INCREASE_UPDATE (2).
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.WeekStarBean;

import java.io.Serializable;
import java.util.List;

public class WeekStarDataEntity implements Serializable {

    public static final int FULL_UPDATE = 1;//全量更新
    public static final int INCREASE_UPDATE = 2;//增量更新

    /**
     * Nothing checks the value; the default 0 matches neither constant.
     */
    private int dataType ;//返回的数据类型
    private List<WeekStarBean> rankList;

    public int getDataType() {
        return dataType;
    }

    public List<WeekStarBean> getRankList() {
        return rankList;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRankList(List<WeekStarBean> rankList) {
        this.rankList = rankList;
    }
}
