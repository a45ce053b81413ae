/*
 * IResult record for one goods item. Every field except id is a string, including prices, dates
 * and the isFree and isTicket flags, so comparison or arithmetic needs parsing first. propertyList
 * nests PropertyListEntity entries, and BatchGetGoodsData holds a list of these records.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class GoodsListEntity extends IResult {
    public int                      id;
    public String                   fromDate;
    public String                   endDate;
    public String                   merchantNotifyUrl;
    public String                   brandNo;
    public String                   goodsName;
    public String                   goodsNo;
    public String                   originPrice;
    public String                   rightsNo;
    public String                   categoryNo;
    public List<PropertyListEntity> propertyList;
    public String                   ticketNum;
    public String                   price;
    public String                   isFree;
    public String                   brandName;
    public String                   isTicket;
    public String                  merchantNo;
}
