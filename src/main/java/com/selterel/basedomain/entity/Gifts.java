package com.selterel.basedomain.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A gift of the room's gift catalog as the data layer parses it: its ids, names and pictures, its
 * prices (money and beans), the combo interval, the numbers it can be sent in (options, 1 when it
 * has them) and the time window it is offered in.
 */
public class Gifts implements Serializable {
    private int kind;
    private int giftId;
    private int type;
    private String name;
    private String title;
    private String img;
    private int costType;
    /**
     * Prices are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004; round before showing
     * or comparing.
     */
    private double costValue;
    private double moneyCost;
    private double beanCost;
    private int comboInteval;
    private int contribution;
    private int experience;
    private int maxLimit;
    private int onlineTimeCost;
    private String startTime;
    private String endTime;
    private String newBannerIcon;
    private String backgroundAppIcon2;
    private String backgroundAppIcon2Url;
    private String consumeAppIcon;
    private String consumeAppIconUrl;
    private int options;
    /**
     * optionses is null until set; check it before iterating.
     */
    private List<Options> optionses;
    /**
     * Starts at -1 so a count never given can be told apart from zero free gifts; no setter here
     * changes it.
     */
    private int freeGiftNum = -1;
    /**
     * Options is Serializable too, which a Gifts needs in order to serialize as long as the list
     * implementation is. No serialVersionUID is declared, so adding or removing a field changes
     * the derived one.
     */
    private boolean select;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setCostValue(double costValue) {
        this.costValue = costValue;
    }

    public double getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public double getBeanCost() {
        return beanCost;
    }

    public void setBeanCost(double beanCost) {
        this.beanCost = beanCost;
    }

    public int getComboInteval() {
        return comboInteval;
    }

    public void setComboInteval(int comboInteval) {
        this.comboInteval = comboInteval;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOnlineTimeCost(int onlineTimeCost) {
        this.onlineTimeCost = onlineTimeCost;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNewBannerIcon() {
        return newBannerIcon;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2Url(String backgroundAppIcon2Url) {
        this.backgroundAppIcon2Url = backgroundAppIcon2Url;
    }

    public void setConsumeAppIcon(String consumeAppIcon) {
        this.consumeAppIcon = consumeAppIcon;
    }

    public void setConsumeAppIconUrl(String consumeAppIconUrl) {
        this.consumeAppIconUrl = consumeAppIconUrl;
    }

    /**
     * Returns the int flag as stored, not a boolean; per the class comment, 1 means optionses
     * applies.
     */
    public int isOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    public List<Options> getOptionses() {
        return optionses;
    }

    public void setOptionses(List<Options> optionses) {
        this.optionses = optionses;
    }

    public int getFreeGiftNum() {
        return freeGiftNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
