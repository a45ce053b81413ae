package com.mivaro.live2.entity.result;

/**
 * 投入金额等
 */
public class UserGuessInfo {
    //押中总金额
    public String overRatio;
    //赢取金额
    public String winGold;
    //投入总金额
    public String chipInGold;

}
