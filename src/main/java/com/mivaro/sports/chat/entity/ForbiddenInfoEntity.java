/*
 * Holds a rule id, rule name and remaining time, all as strings.
 */
package com.mivaro.sports.chat.entity;

public class ForbiddenInfoEntity {
    public String ruleId;
    public String ruleName;
    public String remainTime;
}
