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

    // 赛事tab
    public String id;
    public String name; // tab上的名字
    public String title; // 编辑框里的名字
    public String iconUrl; // tab上的图标
    public String imageUrl; // 编辑框里的图片
    public boolean editable; // false: 置顶tab
}
