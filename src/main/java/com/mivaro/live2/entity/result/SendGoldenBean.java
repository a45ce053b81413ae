/*
 * Holds an actId and daily count as text, plus two flags starting false.
 */
package com.mivaro.live2.entity.result;

public class SendGoldenBean {

    public String actId;
    public String DailyGoldenCount;

    //是否显示 点赞金球
    public boolean isShow = false;

    //是否去领取 点赞金球
    public boolean isGet = false;
}
