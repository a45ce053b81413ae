/*
 * Payload for the full team list. It holds a competition short name and InfoTeamListEntity
 * entries.
 */
package com.mivaro.data.entity;

import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;

import java.util.List;

/**
 * description: 球队展示全部的model
 */

public class InfoTeamListData {
    /**
     * 赛事属性，当是国家队和世界杯时，显示字段
     */
    public String competitionShortName;
    /**
     * Entry type comes from the modulepublic bean package.
     */
    public List<InfoTeamListEntity> list;
}
