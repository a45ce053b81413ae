/*
 * Order-list response with an int code, unlike the string code of the other wrappers, plus a list
 * of DataBean orders.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class GroupBookOrderListEntity extends IResult {
    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * groupNumber and currentNumber are ints; GroupEntity keeps one of these as orderListEntity.
     */
    public static class DataBean {
        public int id;
        public String groupNo;
        public String rightsCategory;
        public String goodsNo;
        public String rightsNo;
        public int groupNumber;
        public int currentNumber;
        public String createTime;
        public String groupStatus;
        public String endTime;
    }
}
