/*
 * Team profile as returned by the service, usable as a follow target. Through FollowData it
 * reports teamId as the follow id, a fixed type of 8 and the stored flag. InfoTeamBaseData and
 * InfoTeamDataObjectResult split it into base fields and honors.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamDataData extends FollowData {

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
     *国家logo
     */
    public String countryLogo;
    /**
     * 国家名.
     */
    public String countryName;

    /**
     * Entries are non-static inner HonorListEntity objects, converted one by one by
     * InfoTeamDataObjectResult.HonorListEntity.
     */
    public List<HonorListEntity> honorList;
    /**
     * 邮箱.
     */
    public String email;

    /**
     * 1:关注,2:取消关注
     */
    public int flag;
    public String labelId;
    public int labelType;

    /**
     * teamId 26 gives "26", and an unset id gives "0".
     */
    @Override
    public String getFollowId() {
        return String.valueOf(teamId);
    }

    /**
     * Fixed type that marks a team: 8 here, against 9 in InfoPlayerDataData.
     */
    @Override
    public int getFollowType() {
        return 8;
    }

    @Override
    public int getFollowFlag() {
        return flag;
    }

    /**
     * Non-static inner class, so building one needs an enclosing InfoTeamDataData instance.
     */
    public class HonorListEntity {
        public String competitionName;
        public String seasonName;
    }
}
