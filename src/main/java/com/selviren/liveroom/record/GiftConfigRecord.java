/*
 * Holds a gift's configuration: ids, names, icons, cost, contribution and experience values,
 * polymer settings, quantity options and a list of post actions. Almost every member is a plain
 * accessor. getNewBannerIcon replaces null with an empty string, and isOptions derives a 0 or 1
 * flag from postActions and stores it in the isOptions field. Because that result is stored on the
 * first call, postActions must be set before isOptions is first read, or setIsOptions must be used
 * to reset it.
 */
package com.selviren.liveroom.record;

import android.text.TextUtils;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.Iterator;
import java.util.List;

public class GiftConfigRecord extends BaseRecord {

    private String backgroundAppIcon2;
    private String backgroundAppIcon2Url;
    private String backgroundIcon;
    private String bannerIcon;
    private String bannerIconLarge;
    private String checkInIcon;
    private int comboInteval;
    private String consumeAppIcon;
    private String consumeAppIconUrl;
    private String consumeIcon;
    private int contribution;
    private int costType;
    private double costValue;
    private String description;
    private int experience;
    private int id;
    /**
     * The value -1 marks the flag as not yet computed; isOptions replaces it with 0 or 1 on its
     * first call.
     */
    private int isOptions = -1;
    private int kind;
    private String name;
    private String newBannerIcon;
    /**
     * Holds Options entries, each with a quantity, a note and an input flag; it is independent of
     * postActions, which alone drives isOptions.
     */
    private List<Options> options;
    private int polymer;
    private int polymerCount;
    private int polymerItemId;
    private String polymerItemName;
    private List<GiftConfigRecord.Action> postActions;
    private int resID;
    private int showType;
    private String smallIcon;
    private String tag;
    private String targetUrl;
    private String title;
    private int type;

    /**
     * Its fields are private and have no accessors; only isOptions reads them, which Java permits
     * because Action is nested in this class.
     */
    public static class Action extends BaseRecord {
        private GiftConfigRecord.Params params;
        /**
         * Defaults to -1, so an action whose type is never set cannot match the type 0 check in
         * isOptions.
         */
        private int type = -1;
    }

    public static class Options extends BaseRecord {
        private boolean canInput;
        private String note;
        private int num;//数量

        /**
         * The getter for canInput is named getCanInput rather than isCanInput.
         */
        public boolean getCanInput() {
            return canInput;
        }

        public String getNote() {
            return note;
        }

        public int getNum() {
            return num;
        }

        public void setCanInput(boolean canInput) {
            this.canInput = canInput;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public static class Params extends BaseRecord {
        /**
         * Defaults to an empty string, which TextUtils.isEmpty treats as empty, so isOptions skips
         * params whose type was never set.
         */
        private String type = "";
    }

    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public String getBackgroundAppIcon2Url() {
        return backgroundAppIcon2Url;
    }

    public String getBackgroundIcon() {
        return backgroundIcon;
    }

    public String getBannerIcon() {
        return bannerIcon;
    }

    public String getBannerIconLarge() {
        return bannerIconLarge;
    }

    public String getCheckInIcon() {
        return checkInIcon;
    }

    /**
     * comboInteval is an int with no unit or range enforced here; any value set is returned
     * unchanged.
     */
    public int getComboInteval() {
        return comboInteval;
    }

    public String getConsumeAppIcon() {
        return consumeAppIcon;
    }

    public String getConsumeAppIconUrl() {
        return consumeAppIconUrl;
    }

    public String getConsumeIcon() {
        return consumeIcon;
    }

    public int getContribution() {
        return contribution;
    }

    public int getCostType() {
        return costType;
    }

    /**
     * costValue is the only double among the numeric fields; costType is a separate int stored
     * beside it.
     */
    public double getCostValue() {
        return costValue;
    }

    public String getDescription() {
        return description;
    }

    public int getExperience() {
        return experience;
    }

    public int getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike the other String getters, this one never returns null: a missing value comes back as
     * "".
     */
    public String getNewBannerIcon() {
        return newBannerIcon == null ? "" : newBannerIcon;
    }

    public List<Options> getOptions() {
        return options;
    }

    public int getPolymer() {
        return polymer;
    }

    public int getPolymerCount() {
        return polymerCount;
    }

    public int getPolymerItemId() {
        return polymerItemId;
    }

    public String getPolymerItemName() {
        return polymerItemName;
    }

    public List<Action> getPostActions() {
        return postActions;
    }

    public int getResID() {
        return resID;
    }

    public int getShowType() {
        return showType;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getTag() {
        return tag;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    // 0 when a post action of type 0 has numeric params type 0, otherwise 1; cached after first call
    public int isOptions() {
        // Any negative value triggers the computation, including the initial -1 or a negative
        // value passed to setIsOptions; a stored 0 or 1 is returned at once.
        if (isOptions < 0) {
            // Set to 1 before scanning, so a null or empty postActions list, or a list with no
            // matching action, yields 1.
            isOptions = 1;
            if (null == postActions) {
                return isOptions;
            }
            // The first matching action ends the scan with 0; later actions are not looked at.
            for (GiftConfigRecord.Action action : postActions) {
                if (null != action.params && !TextUtils.isEmpty(action.params.type)) {
                    // The digit check keeps parseInt away from strings like "a" or "-0", which are
                    // skipped; "0" and "00" both parse to 0 and match. A digit string beyond int
                    // range, such as ten nines, makes parseInt throw NumberFormatException.
                    if (action.params.type.matches("\\d+") && Integer.parseInt(action.params.type) == 0 && action.type == 0) {
                        isOptions = 0;
                        return isOptions;
                    }
                }
            }
        }
        return isOptions;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2Url(String backgroundAppIcon2Url) {
        this.backgroundAppIcon2Url = backgroundAppIcon2Url;
    }

    public void setBackgroundIcon(String backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public void setBannerIconLarge(String bannerIconLarge) {
        this.bannerIconLarge = bannerIconLarge;
    }

    public void setCheckInIcon(String checkInIcon) {
        this.checkInIcon = checkInIcon;
    }

    public void setComboInteval(int comboInteval) {
        this.comboInteval = comboInteval;
    }

    public void setConsumeAppIcon(String consumeAppIcon) {
        this.consumeAppIcon = consumeAppIcon;
    }

    public void setConsumeAppIconUrl(String consumeAppIconUrl) {
        this.consumeAppIconUrl = consumeAppIconUrl;
    }

    public void setConsumeIcon(String consumeIcon) {
        this.consumeIcon = consumeIcon;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setCostValue(double costValue) {
        this.costValue = costValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writing 0 or 1 makes isOptions return that value without scanning; writing a negative value
     * makes the next call recompute from postActions.
     */
    public void setIsOptions(int isOptions) {
        this.isOptions = isOptions;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public void setPolymer(int polymer) {
        this.polymer = polymer;
    }

    public void setPolymerCount(int polymerCount) {
        this.polymerCount = polymerCount;
    }

    public void setPolymerItemId(int polymerItemId) {
        this.polymerItemId = polymerItemId;
    }

    public void setPolymerItemName(String polymerItemName) {
        this.polymerItemName = polymerItemName;
    }

    public void setPostActions(List<Action> postActions) {
        this.postActions = postActions;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
