/*
 * Wraps the reporting SDK. Most public methods fix a page code, category, action and label, and
 * sendEvent packs them into a ReportEntity, hands it to the SDK's data report and logs them, while
 * reportPageStart and reportPageShow instead mark a page start.
 */
package com.zalnera.androidphone.ui.selterel;

import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.datareport.ReportEntity;
import com.zalnera.android.util.LogUtils;

/**
 * 统计打点
 */
public final class SelteRelReporter {

    /**
     * 首页列表点击
     */
    public static void reportHomeListClick() {
        sendEvent("home", "list", "click", "");
    }

    /**
     * 首页游戏直播分类点击
     */
    public static void reportHomeCategoryClick(int index) {
        // With index 2 the label begins {"index":2, and is followed by the fixed category name
        // written into the format.
        sendEvent("home", "cat_button", "click", String.format("{\"index\":%d,cat_name=\"游戏直播\"}", index));
    }

    /**
     * 游戏首页分类跳转
     */
    public static void reportListCategoryClick(int index, String catId) {
        // catId is inserted as given, so catId "7" with index 1 gives {"index":1,cat_id=7}.
        sendEvent("list_live", "icon", "click", String.format("{\"index\":%d,cat_id=%s}", index, catId));
    }

    /**
     * 龙珠展现
     */
    public static void reportPageStart(String tag) {
        // Same effect as reportPageShow: a page-start call with the tag, then a debug log.
        SelteRelSdk.getInstance().dataReport().onPageStart(tag);
        LogUtils.debug("selterel report show tag = " + tag);
    }

    /**
     * 首页美女秀场
     */
    public static void reportHomeBeautyClick(int index) {
        sendEvent("home", "cat_button", "click", String.format("{\"index\":%d,cat_name=\"美女秀场\"}", index));
    }

    /**
     * cd, ec, ea and el go unchanged into the matching builder setters, and the same four values
     * are logged afterwards.
     */
    private static void sendEvent(final String cd, final String ec, final String ea, final String el) {
        ReportEntity reportEntity = new ReportEntity.Builder()
                .setCd(cd)
                .setEc(ec)
                .setEa(ea)
                .setEl(el)
                .build();
        SelteRelSdk.getInstance().dataReport().onEvent(reportEntity);
        LogUtils.debug("selterel report tag = " + cd + " , ec = " + ec + " , ea = " + ea + " , label = " + el);
    }

    /**
     * 400001-home / yoyo-click / {el:ent_list}
     */
    public static void reportHomeEntList() {
        sendEvent("400001-home", "yoyo", "click", "{\"el\":\"ent_list\"}");
    }

    /**
     * 400001-home / yoyo-click / {el:room, uid:房号}
     */
    public static void reportHomeRoomClick(String uid) {
        // uid is placed between quotes as given, so "1001" gives {"el":"room","uid":"1001"}.
        sendEvent("400001-home", "yoyo", "click", String.format("{\"el\":\"room\",\"uid\":\"%s\"}", uid));
    }

    /**
     * 400001-ent / yoyo-click / {el:ent_list}
     */
    public static void reportEntListClick() {
        sendEvent("400001-ent", "yoyo", "click", "{\"el\":\"ent_list\"}");
    }

    /**
     * 400001-ent / yoyo-click / {el:room, uid:房号}
     */
    public static void reportEntRoomClick(String uid) {
        sendEvent("400001-ent", "yoyo", "click", String.format("{\"el\":\"room\",\"uid\":\"%s\"}", uid));
    }

    /**
     * 400001-live / yoyo-click / {el:ent_list,pos:banner}
     */
    public static void reportLiveBannerClick() {
        sendEvent("400001-live", "yoyo", "click", "{\"el\":\"ent_list\",\"pos\":\"banner\"}");
    }

    /**
     * 400001-list_nav / yoyo-click / {el:ent_list}
     */
    public static void reportListNavClick() {
        sendEvent("400001-list_nav", "yoyo", "click", "{\"el\":\"ent_list\"}");
    }

    /**
     * 龙珠展现
     */
    public static void reportPageShow(final String cd) {
        SelteRelSdk.getInstance().dataReport().onPageStart(cd);
        LogUtils.debug("selterel report show tag = " + cd);
    }
}
