/*
 * Holds a match's support data: an ad's jump type, jump URL and image, each team's name and logo,
 * and the home and customer support counts as ints.
 */
package com.mivaro.live2.entity.model;

public class PraiseParamEntity {
    //广告跳转类型
    public String advJumpType;
    //广告跳转地址
    public String advJumpUrl;
    //广告图片
    public String adImgUrl;

    public String homeTeamLogo;

    public String customerTeamLogo;

    public String matchId;

    public int homeTeamSupportNum;

    public int customerTeamSupportNum;

    public String customerTeamName;

    public String homeTeamName;

}
