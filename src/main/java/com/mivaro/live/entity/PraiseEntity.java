package com.mivaro.live.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

/**
 * Reward result fields on top of BaseEntity; rewardType is an int, while every other reward field
 * is a string.
 */
public class PraiseEntity extends BaseEntity {
    public String couponName;
    public String custNo;
    public String rewardImgUrl;
    public String rewardName;
    public String rewardTime;
    public int rewardType;
}
