/*
 * Holds a cash grab's outcome; every value, money and the win flag included, arrives as a String.
 */
package com.mivaro.live.entity.result;

public class CashGrabRedBagEntity {
    // 红包id
    public String giftId;
    // 签名
    public String secureCode;
    // 抽中金额(没抽中为0)
    public String rewardMoney;
    // 领取到的红包总额
    public String totalMoney;
    // 是否中奖,1代表中奖
    public String rewardFlag;
}
