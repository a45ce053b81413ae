package com.mivaro.live.entity;

/**
 * Cash gift settings; times and amounts arrive as strings.
 */
public class CashGiftEntity {

    /**
     * guideDoc : 加油领红包，分享朋友圈
     * docColor : #FB3B31
     * actDocColor : #868686
     * actDoc : 彩金和广告代言相关，在此修改文案..
     * endTime : 1476624000000
     * updateDttm : 1476531421933
     * brandLogo : 红包对应的图标
     * expectMoney : 总金额
     * expectNum : 总个数
     * beginTime : 1476356111862
     */

    public String guideDoc;

    public String docColor;

    public String actDocColor;

    public String actDoc;

    /**
     * End time as a millisecond string, like the sample value.
     */
    public String endTime;

    public String entranceImg;

    public String updateDttm;

    public String actRuleUrl;

    public String userCashUrl;

    public String actConfigUrl;

    public String brandLogo;

    public String expectMoney;

    public String expectNum;

    public String beginTime;

}
