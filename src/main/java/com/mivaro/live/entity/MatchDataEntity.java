/*
 * Serializable aggregate of match sections: event data, both-side record, analysis, player links,
 * venue info and real-time data. Most are created at construction, so a new instance already holds
 * them non-null.
 */
package com.mivaro.live.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

import java.io.Serializable;

/**
 * 赛况数据实体
 */
public class MatchDataEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public MatchEventEntity matchEventData = new MatchEventEntity();

    public MatchAnalysisEntity bothRecord = new MatchAnalysisEntity();

    public MatchAnalysisEntityNew matchAnalysis = new MatchAnalysisEntityNew();

    public MatchPlayers matchPlayers = new MatchPlayers();

    public static class MatchPlayers implements Serializable{
        public String showFlag;
        public String wapUrl;

    }

    /**
     * Unlike the sections around it, this field has no initializer. It stays null until assigned,
     * so readers must check it before reaching weatherInfo.
     */
    public FieldLocalInfo fieldLocalInfo; // 球场信息

    public RealData realData = new RealData();// 直播易数据

    public String startTimestamp = "";

    public static class FieldLocalInfo implements Serializable{
        public String audienceNumStr; // 观众人数
        public WeatherInfo weatherInfo; // 天气信息
        public String matchFieldName; // 比赛场地名
    }

    public static class WeatherInfo implements Serializable{
        public String temp;
        public String weatherDesc;
        public String weatherType;
    }


}
