package com.zalnera.android.data.sports.model;

/**
 * 球队标签
 * 
 */
public class SportsTab {

    public String teamId;
    public String teamName;
    public String logo;
    public boolean isHome;
    public String color;
}
