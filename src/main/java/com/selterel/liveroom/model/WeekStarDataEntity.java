/*
 * Carries a batch of weekly star rank entries with a dataType telling the receiver whether the
 * list replaces the whole ranking or is an incremental change.
 */
package com.selterel.liveroom.model;

import java.io.Serializable;
import java.util.List;

public class WeekStarDataEntity implements Serializable {

    /**
     * 全量更新数据
     */
    public static final int FULL_UPDATE = 1;
    /**
     * 增量更新数据
     */
    public static final int INCREASE_UPDATE = 2;

    /**
     * Meant to hold FULL_UPDATE or INCREASE_UPDATE; nothing here rejects other values.
     */
    private int dataType;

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
