/*
 * Collects the string identifiers that room chat and push messages are matched against. The values
 * are compared as exact strings, so changing a value changes which incoming messages match. Most
 * values mirror their constant's name in lower case, but several, such as the song and task types,
 * use different wording.
 */
package com.selviren.liveroom.chat.constant;

/**
 * 房间聊天类型
 */
public final class ChatType {

    public static final String TYPE_SHIELD_BARRAGE = "shieldbarrage";//房间屏蔽弹幕命令
    public static final String TYPE_USER_GRADE_NOTICE = "type_user_grade_notice";//房间用户等级消息通知
    public static final String TYPE_USER_GRADE_BALANCE_NOTICE = "type_user_grade_balance_notice";//升级剩余多少余额
    public static final String TYPE_CHAT_ENTER_ROOM = "type_chat_enter_room";//进入房间信息
    public static final String TYPE_CHAT_PRIVATE = "type_chat_private"; //私聊
    public static final String TYPE_CHAT_GIFT = "type_chat_gift";           //礼物聊天
    public static final String TYPE_RECE_ENVELOPE = "type_rece_envelope";  //领取红包
    public static final String TYPE_CHAT_KICK = "type_chat_kick";           //踢人
    public static final String TYPE_CHAT_ROLL_VIP_HEADLINE = "type_chat_roll_vip_headline";//滚动vip聊天
    public static final String TYPE_CHAT_BUY_VEHICLE_HEADLINE = "type_chat_buy_vehicle_headline";//开车聊天
    public static final String TYPE_CHAT_PUBLIC_TO = "type_chat_public_to";//公聊定向聊天
    public static final String TYPE_CHAT_PUBLIC = "type_chat_public";       //聊天
    public static final String TYPE_CHAT_HEADLINE = "type_chat_headline";   //头条聊天
    public static final String TYPE_CHAT_FOLLOW = "type_chat_follow";     //关注
    /**
     * The value does not follow the type_ naming of its neighbours, so code matching on the
     * literal must use this exact string.
     */
    public static final String TYPE_CHAT_SONG_MSG = "yoyo_choose_song"; //点歌
    public static final String TYPE_CHAT_TOGGLE_BLOCK = "type_chat_toggle_block"; //游客禁言、解禁
    public static final String TYPE_CHAT_BARRAGE = "type_chat_barrage"; //弹幕
    public static final String TYPE_CHAT_TOGGLE_MANAGER = "type_chat_toggle_manager"; //管理员设置、解除房间
    /**
     * Has a different value from TYPE_CHAT_KICK, so the two kick types are matched separately.
     */
    public static final String TYPE_KICK = "type_kick";// 踢人
    public static final String TYPE_USER_NOTICE_PAY_BACK = "type_user_notice_pay_back";

    //weekstar房间推送消息type
    public static final String TYPE_RANK_LIST_WS_UPDATE = "type_rank_list_ws_update";       //本周周星排行榜数据更新
    public static final String TYPE_WEEKSTAR_GET = "type_weekstar_get";


    /**
     * These task values are short mh- prefixed strings without the type_ prefix used elsewhere.
     */
    public static final String TYPE_TASK_PROGRESS = "mh-step";
    public static final String TYPE_TASK_OPEN_BOX = "mh-openbox";

    //红包推送消息type
    public static final String TYPE_GET_NEW_RED_ENVELOPE = "type_get_new_red_envelope";

    /**
     * Unlike the other task types, this value carries the type_room_task_ prefix before mh-almost,
     * so it does not equal a bare "mh-almost" string.
     */
    public static final String TYPE_TASK_ALMOST = "type_room_task_mh-almost";
    public static final String TYPE_TASK_ACHIEVED = "mh-achieved";
    /**
     * The room state types from here on share the type_room_ prefix.
     */
    public static final String TYPE_ROOM_ROB_SOFA = "type_room_rob_sofa";
    public static final String TYPE_ROOM_CHANGED = "type_room_changed";
    public static final String TYPE_ROOM_CHANGED_START = "type_room_changed_start";
    public static final String TYPE_ROOM_CHANGED_END = "type_room_changed_end";
    public static final String TYPE_ROOM_NOTIFICATION = "type_room_notification";
    public static final String TYPE_ROOM_STREM_CHANGED = "type_room_stream_changed";
    public static final String TYPE_ROOM_NEWGUARD = "type_room_new_guard";
    public static final String TYPE_ROOM_CONTRI_FIRST = "type_room_contri_first";
    public static final String TYPE_SELTEREL_PRIVATE_CHAT = "type_selterel_private_chat";
    public static final String TYPE_SELTEREL_CHAT = "type_selterel_chat";

    //进入房间推送消息type
    public static final String CAR_USER_ENTER = "car_user_enter";
    /**
     * Paired with CAR_USER_ENTER; the two values differ only in their last word.
     */
    public static final String CAR_USER_LEAVE = "car_user_leave";
}
