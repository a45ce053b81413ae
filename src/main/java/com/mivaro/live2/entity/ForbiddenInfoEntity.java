package com.mivaro.live2.entity;

/**
 * Ban details; remainTime holds a date-time string in the sample, not a duration.
 */
public class ForbiddenInfoEntity{
    public String remainTime;
    public String ruleId;
    public String ruleName;
    /**
     * remainTime : 2017-06-20 07:30:47
     * ruleId : ruleA001
     * ruleName : 赛后短期禁播
     */
}
