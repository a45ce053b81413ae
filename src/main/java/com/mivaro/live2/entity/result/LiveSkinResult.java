/*
 * Carries a result made of a return code, a message and a nested DataBean of activity display
 * settings, all held as public String fields with no parsing or checks.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.pojos.result.IResult;

@SuppressWarnings("all")
public class LiveSkinResult extends IResult {

    public String retCode;
    public String retMsg;
    public DataBean data;




    /**
     * Every field, including the times and amounts, is a raw String that may be null, so callers
     * must parse values such as beginTime or expectMoney themselves.
     */
    public static class DataBean {

        /**
         * actId : (String) 活动ID
         * docColor : (String) 活动文案字体颜色
         * beginTime : (String) 活动开始时间
         * endTime : (String) 活动结束时间
         * updateDttm : (String) 更新时间
         */
        public String actId;
        public String docColor;
        public String brandLogo;
        public String actDocColor;
        public String guideDoc;
        public String expectMoney;
        public String actDoc;
        public String entranceImg;
        public String actRuleUrl;
        public String expectNum;
        public String beginTime;
        public String actConfigUrl;
        public String endTime;
        public String updateDttm;
    }
}
