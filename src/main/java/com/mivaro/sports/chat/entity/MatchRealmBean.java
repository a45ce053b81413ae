/*
 * Pairs a match id with its praise flag, both kept as strings.
 */
package com.mivaro.sports.chat.entity;

public class MatchRealmBean {
    public String matchId;
    public String isPraise;
}
