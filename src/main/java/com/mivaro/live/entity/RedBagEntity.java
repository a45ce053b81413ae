package com.mivaro.live.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

public class RedBagEntity extends BaseEntity{

    /**
     * A long, so it is 0 when unset rather than null.
     */
    public long id;//红包ID
    public String custNo;//用户号
    public int rewardType;//1 红包 2 金币
    public String couponAmount;//奖励的折扣
    public String rewardName;//奖励名称
    public String rewardImgUrl;//奖励图片链接
    public String rewardTime;//开奖时间
    public CouponInfoEntity couponInfo;//红包券列表（红包券，出价券）
    /**
     * An int with a default of 0, so an unset value looks the same as a real 0.
     */
    public int flag;//开奖状态

}
