/*
 * Team profile snapshot built from InfoTeamDataData. It keeps every scalar field, including the
 * follow flag and label fields, but not the honor list, which InfoTeamDataObjectResult carries
 * instead. It does not extend FollowData, so follow logic works on the source object, not on this
 * copy.
 */
package com.mivaro.data.entity;

public class InfoTeamBaseData {
    public String teamEnName;
    public String teamLogo;
    public String teamName;

    /**
     * 地址.
     */
    public String address;
    public String clubId;
    /**
     * 体育场容量.
     */
    public int venueCapacity;
    /**
     * 成立时间.
     */
    public String setupTime;
    /**
     * 电话.
     */
    public String telephone;
    /**
     * 体育场地．
     */
    public String venueName;


    /**
     * 城市名称.
     */
    public String cityName;
    /**
     * 球队ID.
     */
    public int teamId;
    /**
     * 国家logo
     */
    public String countryLogo;
    /**
     * 国家名.
     */
    public String countryName;
    public String email;

    /**
     * 1:关注,2:取消关注
     */
    public int flag;
    public String labelId;
    public int labelType;

    /**
     * Copies field by field. Primitive and String values are copied, so later changes to the
     * source's fields do not show here. A null argument throws NullPointerException at the first
     * read.
     */
    public InfoTeamBaseData(InfoTeamDataData infoTeamDataData) {
        this.teamEnName = infoTeamDataData.teamEnName;
        this.teamLogo = infoTeamDataData.teamLogo;
        this.teamName = infoTeamDataData.teamName;
        this.address = infoTeamDataData.address;
        this.clubId = infoTeamDataData.clubId;
        this.venueCapacity = infoTeamDataData.venueCapacity;
        this.setupTime = infoTeamDataData.setupTime;
        this.telephone = infoTeamDataData.telephone;
        this.venueName = infoTeamDataData.venueName;
        this.cityName = infoTeamDataData.cityName;
        this.teamId = infoTeamDataData.teamId;
        this.countryLogo = infoTeamDataData.countryLogo;
        this.countryName = infoTeamDataData.countryName;

        this.email = infoTeamDataData.email;
        // The flag is captured once at build time. If the source's flag changes after a follow
        // toggle, this copy keeps the old value until it is rebuilt.
        this.flag = infoTeamDataData.flag;
        this.labelId = infoTeamDataData.labelId;
        this.labelType = infoTeamDataData.labelType;
    }
}
