/*
 * Response giving the state of one group-buy group: a status string, currentNumber and groupNumber
 * counts as ints, an end time and rights information.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.pojos.result.IResult;

public class GroupStatusResult extends IResult {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String groupNo;
        public String goodsNo;
        public String groupStatus;
        public int currentNumber;
        public String endTime;
        public int groupNumber;
        public String rightsNo;
        public String rightsCategory;
    }
}
