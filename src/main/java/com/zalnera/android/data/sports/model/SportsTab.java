package com.zalnera.android.data.sports.model;

/**
 * 球队标签
 * 
 */
public class SportsTab {

    /**
     * The fields up to color describe a team; those below describe a competition tab of the live
     * list.
     */
    public String teamId;
    public String teamName;
    public String logo;
    public boolean isHome;
    public String color;
    // A competition tab of the live list, as the competition loader fills it.
    public String id;
    public String name;
    public String icon;
    public boolean isCancelable; // 可被用户隐藏，否则置顶
    public String bottomImg;
    public String endTip; // 列表到底的提示
}
