/*
 * Mixes value types: originalPrice is a double, groupPrice and groupNumber are strings, and
 * orderListEntity reuses the order-list DataBean.
 */
package com.mivaro.live2.entity;

public class GroupEntity {
    public String commtorDesc; //非拼团产品的顶部文案描述
    public String sectionBeginTime;
    public String sectionId;

    public String groupPrice; //现价
    public String groupBeginTime;

    public String groupEndTime;
    public double originalPrice; //原价

    public GroupBookOrderListEntity.DataBean orderListEntity;//已支付的拼团订单
    public String goodsNo;

    public String groupNo;//拼团返回的信息
    public String groupNumber;
}
