/*
 * Coupon details on top of BaseEntity's fields: three product images, a jump target, the amount as
 * a string and a usage guide.
 */
package com.mivaro.live.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

/**
 * 优惠券信息
 */
public class CouponInfoEntity extends BaseEntity {

    /**
     * couponAmount : 5
     */

    public String productPicA;
    public String productPicB;
    public String productPicC;
    public String jumpUrl;//点击跳转地址(后台配置的，非常规的http：//开头的地址)
    public String couponAmount;
    public String couponUserGuide; //用券说明

}
