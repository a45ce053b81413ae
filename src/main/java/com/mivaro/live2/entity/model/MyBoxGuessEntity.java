/*
 * Holds one of the user's guess records: title, correct and chosen answers, gold staked and won,
 * odds, time, status, match name and expected winnings, all as strings.
 */
package com.mivaro.live2.entity.model;

public class MyBoxGuessEntity {
    public String title;
    public String answer;
    public String userAnswer;
    public String winNTimes;
    public String winGold;
    public String chipInGold;
    public String chipInTime;
    public String odds;
    public String status;
    /*
    * 比赛名
    * */
    public String matchName;
    //预计盈利
    public String preWinGold;
}
