package com.selviren.liveroom.module.live.common.giftlayer;

/**
 * <p>广告的实体类</p>
 */
public interface Advert {


    //是否在显示中
    boolean isShow();

    /**
     * Reports whether the advert is still waiting to show.
     */
    boolean waiting();

    //是否显示结束的提示
    boolean isShowCountTime();

    //广告唯一id
    String getId();

    //广告名称
    String getName();

    //广告开始时间
    long getStartTime();

    //广告结束时间
    long getEndTime();

    //距离广告结束时间
    String getCountTime();

    //广告图标
    String getAdVertIcon();

    //跳转
    String getTargetUrl();

    /**
     * Server clock value, kept alongside the advert times.
     */
    long getServerTime();

}
