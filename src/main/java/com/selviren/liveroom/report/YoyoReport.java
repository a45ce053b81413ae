/*
 * Static helpers that send analytics events through the report object held by YoyoExt, and do
 * nothing when that object is null. An event is sent either as a screen name alone, or as a screen
 * name with a two-string event array and an action string. Screen names come from the ScreenView
 * prefixes. Most often the screen is "room_" plus the room id that RoomModel holds at the moment
 * of the call; the user card page uses "user_card".
 */
package com.selviren.liveroom.report;

import android.text.TextUtils;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.model.RoomModel;

public final class YoyoReport {
    /**
     * Each constant is a two-element array: the first value names a page or area, and the second
     * names an interaction kind, using the same strings as Event such as click, expose or
     * heartbeat. Many constants hold equal contents, so identical arrays are passed for different
     * controls.
     */
    public interface YoyoSuipaiEvent {
        public static final String[] host_info = new String[]{"room", "click"};// 主播信息
        public static final String[] subscribe = new String[]{"room", "click"};    // 关注主播
        public static final String[] user_icon = new String[]{"room", "click"};    // 用户icon
        public static final String[] exit = new String[]{"room", "click"};      // 退出直播间
        public static final String[] contribution = new String[]{"room", "click"};    // 贡献
        public static final String[] guard_list = new String[]{"room", "click"};    // 守护
        public static final String[] room_notice = new String[]{"room", "click"};    // 房间公告
        public static final String[] item_message_user_icon = new String[]{"room", "click"};    // 聊天项头像icon
        public static final String[] bulletscreen_button = new String[]{"room", "click"};        // 弹幕按钮
        public static final String[] im_button = new String[]{"room", "click"};        // 聊天输入区
        public static final String[] sahre_button = new String[]{"room", "click"};    // 分享按钮
        public static final String[] gift = new String[]{"room", "click"};        // 礼物
        public static final String[] switch_screen = new String[]{"room", "click"};    // 切换屏幕

        public static final String[] contribution_list = new String[]{"contribution_list", "click"};          //个人贡献页
        public static final String[] consume_records = new String[]{"contribution_list", "click"};          //排行榜 - 消费排行
        public static final String[] campaign_list = new String[]{"contribution_list", "click"};

        public static final String[] chat_tab = new String[]{"room", "click"};     //聊天窗口
        public static final String[] emoji = new String[]{"room", "click"};      //表情
        public static final String[] send_bs = new String[]{"room", "click"};      //单个表情
        public static final String[] recharge = new String[]{"room", "click"};      //充值
        public static final String[] send_gift = new String[]{"room", "click"};      //发送礼物
        public static final String[] heart_beat = new String[]{"room", "heartbeat"};   //房间点心
        public static final String[] ad_show = new String[]{"room", "expose"};        //广告曝光
        public static final String[] adid = new String[]{"room", "click"};        //点击广告
        public static final String[] activity_btn = new String[]{"room", "click"};     //活动入口
        public static final String[] challage = new String[]{"challenge", "click"};     //挑战
        public static final String[] star_btn = new String[]{"ranklist", "click"};     //星座榜
        public static final String[] sofa_btn = new String[]{"item", "click"};     //沙发
        public static final String[] sofa_besure = new String[]{"item", "click"};     //沙发确定
        public static final String[] task_btn = new String[]{"room", "click"};     //任务

        public static final String[] click_gift_show = new String[]{"click_gift_show", "click_icon"};   //礼物展示区面板
        public static final String[] click_kickout = new String[]{"click_kickout", "click_list"}; //踢人
        public static final String[] click_send_gift = new String[]{"click_send_gift", "click_icon"}; //礼物展示区->发送区域
        public static final String[] click_send_gift_out = new String[]{"click_send_gift_out", "click_icon"}; // 聊天区->发送区域
    }

    /**
     * Prefixes for screen names. A room id or an action is appended to Event and to
     * EVENT_USER_CARD, while USER_CARD is used as it stands.
     */
    interface ScreenView {
        String Event = "room_";  //房间id前缀
        String EVENT_USER_CARD = "user_card_";
        String USER_CARD = "user_card";
    }

    /**
     * Interaction kinds; their values are the same strings used as the second element of the event
     * arrays.
     */
    interface Event {
        String LOAD = "load";
        String EXPOSE = "expose";
        String CLICK = "click";
        String CLICK_ICON = "click_icon";
        String CLICK_LIST = "click_list";
        String HEART = "heartbeat";
        String EVOKE = "evoke";
    }

    /**
     * Core sender: passes the screen name, event array and action straight to YoyoExt's report
     * object. The null check is repeated on every call, so reporting quietly stops whenever no
     * report object is set.
     */
    public static void report(String Event, String[] eventView, String action) {
        if (YoyoExt.getInstance().getReport() != null) {
            YoyoExt.getInstance().getReport().report(Event, eventView, action);
        }
    }

    /**
     * Reports the room screen by name only; for example, room id 1024 gives "room_1024".
     */
    public static void reportPageStart() {
        if (YoyoExt.getInstance().getReport() != null) {
            YoyoExt.getInstance().getReport().report(ScreenView.Event + RoomModel.getInstance().getRoomId());
        }
    }

    /**
     * Skips a null or empty action; otherwise it sends "user_card_" plus the action, so "follow"
     * gives "user_card_follow".
     */
    public static void reportUserPage(String action) {
        if (YoyoExt.getInstance().getReport() != null && !TextUtils.isEmpty(action)) {
            YoyoExt.getInstance().getReport().report(ScreenView.EVENT_USER_CARD + action);
        }
    }

    /**
     * Works like report with an event array and an action, but the screen is the fixed "user_card"
     * with no room id.
     */
    public static void reportUserPage(String[] Event, String action) {
        report(ScreenView.USER_CARD, Event, action);
    }

    /**
     * Sends the room screen with a suffix; for example, room 1024 gives "room_1024_item_ranklist".
     */
    public static void reportStarRankListPage() {
        if (YoyoExt.getInstance().getReport() != null)
            YoyoExt.getInstance().getReport().report(ScreenView.Event + RoomModel.getInstance().getRoomId() + "_item_ranklist");
    }

    /**
     * The screen is the current room's, so RoomModel must already hold the right room id when this
     * is called.
     */
    public static void report(String[] Event, String action) {
        report(ScreenView.Event + RoomModel.getInstance().getRoomId(), Event, action);
    }
}
