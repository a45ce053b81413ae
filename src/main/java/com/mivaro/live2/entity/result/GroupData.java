/*
 * Group-buy product description: brand, goods and rights codes, current and original price, free
 * and participation flags, activity start and end times as strings, total headcount and property
 * list.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class GroupData extends IResult {

    public int id;
    public String brandName;
    public String brandNo;
    public String rightsNo;
    public String categoryNo;
    public String goodsNo;
    public String goodsName;
    public double price;
    public double originPrice;
    // 是否免费
    public String isFree;
    public String merchantNo;
    public String merchantNotifyUrl;
    // 此商品团是否可参与
    public String isTicket;
    // 活动结束时间
    public String endDate;
    // 活动开始时间
    public String fromDate;
    // 总人数
    public int ticketNum;
    // 价格政策组编号
    public String pricePolicyGroupNo;
    public List<PropertyListBean> propertyList;


}
