package com.zalnera.android.data.sports.model;

/**
 * 场馆的详细信息
 * 
 */
public class IconDesc {

    /**
     * One type serves both as a venue's details and as a corner mark's look.
     */
    public String venueId;
    public String venueName; // 场馆名字
    public String city; // 城市
    public String address;
    public String phone;
    // A mark's icon and colours (角标)
    public String icon;
    public String name;
    public String displayName;
    public String bgColor;
    public String wordColor;
}
