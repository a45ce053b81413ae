/*
 * One team's standing row: counts and score default to zero, and name and icon to empty strings.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

/**
 * @desc球队联赛积分明细
 */

public class TeamDataEntity implements Serializable{
    public int flat = 0;
    public int lose = 0;
    public int order = 0;
    public int score = 0;
    public String teamIcon = "";
    public String teamName = "";
    public int win = 0;
}
