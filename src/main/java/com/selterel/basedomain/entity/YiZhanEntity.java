/*
 * Holds a set of themed UI resource strings plus an int use flag. String fields start as empty
 * strings, but setters store whatever they get, including null, and getters return it as is. The
 * one exception is getSpHeadBgColor, which falls back to a fixed default.
 */
package com.selterel.basedomain.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 直播间义战实体
 */
public class YiZhanEntity implements Serializable {

    /**
     * Returned by getSpHeadBgColor whenever the stored value is null or empty.
     */
    private static final String DEF_HEAD_BG_COLOR = "#fecf00";

    /**
     * 以下为节日义战UI
     */
    private String targetUrl = "";//跳转链接
    private String rankIcon = "";//周星榜标识

    //直播间节日专属UI资源
    private String liveHeadIcon = "";//直播间头像
    private String liveBg = "";//背景
    private String liveSeason = "";// 义战头像

    //弹幕发言节日专属UI资源
    private String spHeadBgColor = "";// 普通弹幕头像背景颜色，默认是#fecf00
    private String spHeadIcon = ""; // 普通弹幕头像前的icon

    //房间列表节日UI资源
    private String cardBg = "";//直播间卡片背景
    private String cardHeadIcon = "";//直播间卡片头像右角图标
    private String cardSeason = "";// 直播间卡片义战图标

    /**
     * Only the value 1 makes isUse true; the default 0 and any other value, such as 2, give false.
     */
    private int use;

    public String getCardBg() {
        return cardBg;
    }

    public String getCardHeadIcon() {
        return cardHeadIcon;
    }

    public String getCardSeason() {
        return cardSeason;
    }

    public String getLiveBg() {
        return liveBg;
    }

    public String getLiveHeadIcon() {
        return liveHeadIcon;
    }

    public String getLiveSeason() {
        return liveSeason;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so setting null or "" yields
     * DEF_HEAD_BG_COLOR; any other string is returned unchecked.
     */
    public String getSpHeadBgColor() {
        return TextUtils.isEmpty(spHeadBgColor) ? DEF_HEAD_BG_COLOR : spHeadBgColor;
    }

    public String getSpHeadIcon() {
        return spHeadIcon;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getUse() {
        return use;
    }

    public boolean isUse() {
        return use == 1;
    }

    public void setCardBg(String cardBg) {
        this.cardBg = cardBg;
    }

    public void setCardHeadIcon(String cardHeadIcon) {
        this.cardHeadIcon = cardHeadIcon;
    }

    public void setCardSeason(String cardSeason) {
        this.cardSeason = cardSeason;
    }

    public void setLiveBg(String liveBg) {
        this.liveBg = liveBg;
    }

    public void setLiveHeadIcon(String liveHeadIcon) {
        this.liveHeadIcon = liveHeadIcon;
    }

    public void setLiveSeason(String liveSeason) {
        this.liveSeason = liveSeason;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public void setSpHeadBgColor(String spHeadBgColor) {
        this.spHeadBgColor = spHeadBgColor;
    }

    public void setSpHeadIcon(String spHeadIcon) {
        this.spHeadIcon = spHeadIcon;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setUse(int use) {
        this.use = use;
    }
}
