/*
 * Wraps one live item from one of two sources, chosen by dataChannel: "1" means a hot-list item
 * and "2" a category item. It answers the same questions for both sources. Each query first calls
 * isAgainst, which needs the matching source object to be non-null with an id and guest team title
 * set, so later reads can dereference it. Any other channel value makes isAgainst and isNeedVipPay
 * return false and getStartTime return an empty string.
 */
package com.mivaro.live.entity;

import android.text.TextUtils;

import com.zalnera.androidphone.sport.api.model.live.LiveCategoryListBeanJackson;
import com.zalnera.androidphone.sport.api.model.live.LiveListModel;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;

public class LiveAgainstModel {

    public String dataChannel;//数据来源 1：热门直播 2：体育直播
    public LiveListModel liveHotItemData;
    public LiveCategoryListBeanJackson.ListBean liveCategoryItemData;

    public LiveAgainstModel(String dataChannel, LiveListModel liveHotItemData, LiveCategoryListBeanJackson.ListBean liveCategoryItemData) {
        this.dataChannel = dataChannel;
        this.liveHotItemData = liveHotItemData;
        this.liveCategoryItemData = liveCategoryItemData;
    }

    private String againstScore;

    public int playStatus;


    /**
     * Channel "1" checks the item id while channel "2" checks the home team id; both also need a
     * guest team title.
     */
    private boolean checkHotItemAgainst() {
        return liveHotItemData != null && !TextUtils.isEmpty(liveHotItemData.id) && !TextUtils.isEmpty(liveHotItemData.guestTeamTitle);
    }

    private boolean checkCategoryItemAgainst() {
        return liveCategoryItemData != null && !TextUtils.isEmpty(liveCategoryItemData.getHomeTeamid())
                && !TextUtils.isEmpty(liveCategoryItemData.getGuestTeamTitle());
    }

    /**
     * 是否对战
     *
     * @return
     */
    public boolean isAgainst() {
        // For example, channel "2" with a category item whose home team id is empty returns false,
        // and so does channel "3".
        if ("1".equals(dataChannel)) {
            return checkHotItemAgainst();
        } else if ("2".equals(dataChannel)) {
            return checkCategoryItemAgainst();
        }
        return false;
    }

    public boolean isNeedVipPay() {
        boolean result = false;
        if (isAgainst()) {
            if ("1".equals(dataChannel)) {
                // A baseFlag of "1" or "2" counts as pay, while "0" or null does not.
                result = TextUtils.equals("1", liveHotItemData.getFlags().baseFlag) || TextUtils.equals("2", liveHotItemData.getFlags().baseFlag);
            } else if ("2".equals(dataChannel)) {
                // Reads only the first live entry; an empty or absent live list is not pay.
                if (liveCategoryItemData.getLive() != null && !liveCategoryItemData.getLive().isEmpty()) {
                    LiveCategoryListBeanJackson.ListBean.LiveBean liveBeenItem = liveCategoryItemData.getLive().get(0);
                    // The first live entry needs pay when its vipPay is "1" or its icon is "2".
                    result = liveBeenItem != null && (TextUtils.equals("1", liveBeenItem.getVipPay()) || TextUtils.equals("2", liveBeenItem.getIcon()));
                }
            }
        }
        return result;
    }

    public String getStartTime() {
        if (isAgainst()) {
            if ("1".equals(dataChannel)) {
                // Both channels format their start time with the same MM_DD_HH_MM_CN style.
                return DateUtil.convertToStyle(liveHotItemData.getStartTime(), DateStyle.MM_DD_HH_MM_CN);
            } else if ("2".equals(dataChannel)) {
                return DateUtil.convertToStyle(liveCategoryItemData.getStarttime(), DateStyle.MM_DD_HH_MM_CN);
            }
        }
        // The fallback for non-matchup items and unknown channels is an empty string rather than
        // null.
        return "";
    }
}
