/*
 * Match count and display text for one competition id, all held as strings.
 */
package com.mivaro.live.entity;

public class CompetitionMatchNumEntity {
    public String competitionId;//(102)
    public String matchNum;//(1)
    public String showText;//(北京甲级联赛)
}
