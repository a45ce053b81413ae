/*
 * Holds the display settings for a themed live room look: a use flag, a target link, and icon,
 * background and season strings for the live room header, the ranking, the gift area and the gift
 * cards. Every string starts empty. Only the gift area header colour is read through a fallback;
 * every other getter returns the stored value unchanged. isUse turns the numeric use code into a
 * boolean.
 */
package com.selterel.livecore.domain.model;

import android.text.TextUtils;

public class YiZhanModel {


    /**
     * Returned by getSpHeadBgColor whenever no header colour has been stored.
     */
    private static final String DEF_HEAD_BG_COLOR = "#fecf00";

    /**
     * Kept as the raw number; isUse is the boolean view of it.
     */
    private int use;                                    // use : 直播时是否使用   1=使用
    private String targetUrl = "";                      // targetUrl: 跳转 url
    private String rankIcon = "";                       // 排行榜 icon
    private String liveHeadIcon = "";                   // 直播间头部 icon
    private String liveBg = "";                         // 直播间背景
    private String liveSeason = "";                     // 直播间季节
    private String spHeadBgColor = "";                  // 礼物区域头部背景色
    private String spHeadIcon = "";                     // 礼物区域头部 icon
    private String cardBg = "";                         // 礼物卡片背景
    private String cardHeadIcon = "";                   // 礼物卡片头部 icon
    private String cardSeason = "";                     // 礼物卡片季节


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
     * Falls back at read time, so null or "" both yield DEF_HEAD_BG_COLOR, while any other stored
     * string, even a blank " ", is returned as is.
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

    /**
     * True only for exactly 1; 0, 2 or -1 all count as not in use.
     */
    public boolean isUse(){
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

    /**
     * Stores the value unchecked, null included; the default colour is applied only when the
     * getter reads it.
     */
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

    @Override
    public String toString() {
        // Prints the raw stored header colour, so an unset value shows as empty or null here even
        // though the getter would return the default.
        return "YiZhanEntity{" +
                "use=" + use +
                ", targetUrl='" + targetUrl + '\'' +
                ", rankIcon='" + rankIcon + '\'' +
                ", liveHeadIcon='" + liveHeadIcon + '\'' +
                ", liveBg='" + liveBg + '\'' +
                ", liveSeason='" + liveSeason + '\'' +
                ", spHeadBgColor='" + spHeadBgColor + '\'' +
                ", spHeadIcon='" + spHeadIcon + '\'' +
                ", cardBg='" + cardBg + '\'' +
                ", cardHeadIcon='" + cardHeadIcon + '\'' +
                ", cardSeason='" + cardSeason + '\'' +
                '}';
    }
}
