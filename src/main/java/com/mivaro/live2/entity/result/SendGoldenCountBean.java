/*
 * Same actId and DailyGoldenCount text fields as SendGoldenBean, without its two flags.
 */
package com.mivaro.live2.entity.result;

public class SendGoldenCountBean {

    public String actId;
    public String DailyGoldenCount;
}
