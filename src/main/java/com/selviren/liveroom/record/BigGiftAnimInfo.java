/*
 * Holds the state of one large gift animation: where its files and config come from, the item and
 * count being played, replacement names and display type. It also carries optional upgrade and
 * song details. isStop tracks playback progress by comparing loopTimes with num, and the
 * DoubleGift constructor starts that count at zero.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;

import java.io.File;

public class BigGiftAnimInfo extends BaseRecord {
    private String animDir;
    private String animUrl;
    private String animAssetsUrl;
    /**
     * Starts false; only setRemoving changes it.
     */
    private boolean removing = false;
    //道具名
    private String itemName;
    //数量
    private int num;
    //已播放次数
    private int loopTimes;
    private int moneyCost;//送礼的x星币
    /**
     * "config": { "y": "18", "w": "66", "music": "kinglf1", "imgWidth": "180",
     * "videoWidth": "66", "videoY": "18", "x": "289", "height": "55",
     * "imgHeight": "16", "videoHeight": "66", "imgX": "61", "imgY": "30",
     * "width": "121", "videoX": "55" }
     */
    private BigGiftAnimConfigRecord config;
    /**
     * Stored as given; setAnimAssetsUrl neither reads nor writes it.
     */
    private String replaceSrcName;
    private String replaceDesUrl;

    private int showType;

    private UpgradeInfoRecord upgradeInfo;

    private SongInfo songInfo;

    /**
     * Values are set only through the constructor; the class has no setters.
     */
    public static class SongInfo {
        String itemType;
        String songName;
        String userName;

        public SongInfo(String itemType, String songName, String userName) {
            this.itemType = itemType;
            this.songName = songName;
            this.userName = userName;
        }

        public String getItemType() {
            return itemType;
        }

        public String getSongName() {
            return songName;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * Leaves every field at its default, with num 0, so isStop is true until num is set.
     */
    public BigGiftAnimInfo() {

    }

    /**
     * Takes itemName and num from the gift and resets loopTimes; URLs, config and the other fields
     * stay unset.
     */
    public BigGiftAnimInfo(DoubleGift gift) {
        this.itemName = gift.getRealItemType();
        this.num = gift.getNumber();
        loopTimes = 0;
    }

    public String getAnimAssetsUrl() {
        return animAssetsUrl;
    }

    public String getAnimDir() {
        return animDir;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public BigGiftAnimConfigRecord getConfig() {
        return config;
    }

    public String getItemName() {
        return itemName;
    }

    public int getLoopTimes() {
        return loopTimes;
    }

    public int getMoneyCost() {
        return moneyCost;
    }

    public int getNum() {
        return num;
    }

    public String getReplaceDesUrl() {
        return replaceDesUrl;
    }

    public String getReplaceSrcName() {
        return replaceSrcName;
    }

    public int getShowType() {
        return showType;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public UpgradeInfoRecord getUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean isRemoving() {
        return removing;
    }

    /**
     * Done once loopTimes reaches num: with num 3, it becomes true when loopTimes is 3, and num 0
     * or below counts as stopped at once. Nothing here increments loopTimes, so callers advance it
     * with setLoopTimes.
     */
    public boolean isStop() {
        return loopTimes >= num;
    }

    /**
     * Builds a path from the argument instead of storing it, and leaves the replaceSrcName field
     * untouched. With "/" as File.separator, "rose" gives "lwf/rose/rose.lwf" and null gives
     * "lwf/null/null.lwf".
     */
    public void setAnimAssetsUrl(String replaceSrcName) {
        this.animAssetsUrl = "lwf" + File.separator + replaceSrcName + File.separator + replaceSrcName + ".lwf";
    }

    public void setAnimDir(String animDir) {
        this.animDir = animDir;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public void setConfig(BigGiftAnimConfigRecord config) {
        this.config = config;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLoopTimes(int loopTimes) {
        this.loopTimes = loopTimes;
    }

    public void setMoneyCost(int moneyCost) {
        this.moneyCost = moneyCost;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRemoving(boolean removing) {
        this.removing = removing;
    }

    public void setReplaceDesUrl(String replaceDesUrl) {
        this.replaceDesUrl = replaceDesUrl;
    }

    public void setReplaceSrcName(String replaceSrcName) {
        this.replaceSrcName = replaceSrcName;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    public void setUpgradeInfo(UpgradeInfoRecord upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

}
