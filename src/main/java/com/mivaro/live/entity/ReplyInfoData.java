package com.mivaro.live.entity;

/**
 * Plain fields with no defaults, so every value may be null.
 */
public class ReplyInfoData {
    public String chipInGold;//投金币
    public String realGold;//红金明剩余
    public String realOdds;//赔率
}
