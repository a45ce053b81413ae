/*
 * Holds a competition list response with team tabs, competition tabs and a message.
 */
package com.zalnera.android.data.sports.model;

import java.util.List;

/**
 * 赛事列表
 * 
 */
public class CompetitionList extends NamedItem {

    public List<SportsTab> teams;
    public String msg;
    public List<SportsTab> tabs; // 赛事标签
}
