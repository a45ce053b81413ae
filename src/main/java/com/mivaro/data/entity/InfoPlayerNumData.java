/*
 * Per-competition season statistics for one player. Every numeric field is a boxed Integer, so an
 * absent value stays null rather than 0.
 */
package com.mivaro.data.entity;

/**
 * description:  球员本赛季的赛事数据
 */
public class InfoPlayerNumData {
    /**
     * 出场
     */
    public Integer onPlayNum;
    /**
     * 首发
     */
    public Integer firstPlayNum;
    /**
     * 替补
     */
    public Integer benchNoPlayNum;
    public String competitionName;
    public String seasonName;
    /**
     * Unboxing any of these Integer fields into an int throws NullPointerException when the value
     * is null.
     */
    public Integer playNum;
    public Integer goalsNum;
    public Integer assistsNum;
    public String teamName;
    /**
     * 黄牌数
     */
    public Integer yellowCard;
    /**
     * 红牌数
     */
    public Integer redCard;

}
