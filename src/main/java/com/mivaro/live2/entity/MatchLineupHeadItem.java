/*
 * Heading row for a lineup list: a title with host and guest names.
 */
package com.mivaro.live2.entity;

/**
 * 阵容 head 实体类
 */
public class MatchLineupHeadItem {
    public String title;
    public String hostName;
    public String guestName;
}
