/*
 * One guess record: question, correct and chosen answers, stake, odds and gold outcomes, all as
 * strings.
 */
package com.mivaro.sports.chat.entity;

public class MyBoxGuessEntity {
    public String answer;//正确答案
    public String userAnswer;//用户答案
    public String title;
    public String chipInTime;
    public String matchName;
    public String status;
    public String chipInGold;
    public String preWinGold;
    public String winGold;
    public String odds;
    public String winNTimes;
}
