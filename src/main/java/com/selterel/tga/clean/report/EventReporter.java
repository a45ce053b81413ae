package com.selterel.tga.clean.report;

import android.text.TextUtils;

import com.selterel.b.event.UserEvent;
import com.selterel.b.tracker.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live rooms' user-event reports: each call becomes one {@link Analytics} event whose name is
 * the page or event key, with a category, an action and a label (the extra text, often JSON).
 * Room events carry the room id in their label.
 */
public class EventReporter {

    /**
     * Category texts; CATEGORY_CLICK is also used as the action text of room button clicks and
     * task clicks.
     */
    public static final String CATEGORY_CLICK = "click";
    public static final String CATEGORY_SHOW = "show";
    public static final String CATEGORY_PAGE = "page";

    /** Gift window, room panels and player controls. */
    public static final class GiftStatKeys {
        /**
         * Each value is sent as the event name, so changing one moves its reports to a new name.
         */
        public static final String LIVE_TYPE_1 = "live_gift_send";
        public static final String LIVE_TYPE_2 = "live_gift_recharge";
        public static final String LIVE_TYPE_4 = "live_gift_detail";
        public static final String LIVE_TYPE_5 = "live_gift_click";
        public static final String LIVE_TYPE_6 = "live_gift_dismiss";
        public static final String SPORT_TYPE_1 = "sport_gift_send";
        public static final String SPORT_TYPE_2 = "sport_gift_recharge";
        public static final String SPORT_TYPE_4 = "sport_gift_detail";
        public static final String SUIPAI_TYPE_1 = "suipai_gift_send";
        public static final String SUIPAI_TYPE_2 = "suipai_gift_recharge";
        public static final String SUIPAI_TYPE_4 = "suipai_gift_detail";
        public static final String SUIPAI_TYPE_5 = "suipai_gift_click";
        public static final String SUIPAI_TYPE_6 = "suipai_gift_dismiss";
        public static final String ROOM_SEND = "room_gift_send";
        public static final String ROOM_RECHARGE = "room_gift_recharge";
        public static final String ROOM_DETAIL = "room_gift_detail";
        public static final String ROOM_CLICK = "room_gift_click";
        public static final String ROOM_DISMISS = "room_gift_dismiss";
        public static final String SHOW_SEND = "show_gift_send";
        public static final String SHOW_RECHARGE = "show_gift_recharge";
        public static final String SHOW_DETAIL = "show_gift_detail";
        public static final String TIER_SEND = "tier_gift_send";
        public static final String TIER_RECHARGE = "tier_gift_recharge";
        public static final String TIER_DETAIL = "tier_gift_detail";
        public static final String TIER_CLICK = "tier_gift_click";
        public static final String TIER_DISMISS = "tier_gift_dismiss";
        public static final String GIFT_ZONE = "gift_zone";
        public static final String MESSAGE = "room_message";
        public static final String MUTE = "card_mute";
        public static final String MANAGER = "card_manager";
        public static final String TARGET_USER = "card_target_user";
        public static final String DEFINITION_FULL = "definition_full";
        public static final String DEFINITION_WINDOW = "definition_window";
        public static final String LIVE_HOT_WORD = "live_hot_word";
        public static final String SPORT_HOT_WORD = "sport_hot_word";
        public static final String LIVE_PLAY_PAUSE = "live_play_pause";
        public static final String SPORT_PLAY_PAUSE = "sport_play_pause";
        public static final String LIVE_ROOM_LIST_CLICK = "live_room_list_click";
        public static final String SPORT_ROOM_LIST_CLICK = "sport_room_list_click";
        public static final String SPORTS_CHAT_LIST = "sports_chat_list";
        public static final String liveRoomDragonPeas = "live_room_dragon_peas";
        public static final String sportRoomDragonPeas = "sport_room_dragon_peas";
    }

    /** Personal centre entries. */
    public static final class EventKeys {
        public static final String CLICK = "personal_click";
        public static final String ITEM_CLICK = "item_click";
        public static final String PERSONAL_INFO = "personal_info";
        public static final String SIGN_IN = "sign_in";
        public static final String MY_GRADE = "my_grade";
        public static final String MY_PACKAGE = "my_package";
        public static final String SUBSCRIBE_LIST = "subscribe_list";
        public static final String WATCH_HISTORY = "watch_history";
        public static final String GAME_CENTER = "game_center";
        public static final String STEALTH_SWITCH = "stealth_switch";
    }

    public static final class VipKeys {
        public static final String VIP_CENTER = "vip_center";
    }

    public static final class EventType {
        public static final String CLICK = "click";
        public static final String CANCEL = "cancel";
        public static final String JUMP = "jump";
        public static final String SUBMIT = "submit";
        public static final String SUBSCRIBE = "subscribe";
        /**
         * Holds the same text as SUBSCRIBE, so either name gives the same report.
         */
        public static final String subscribe = "subscribe";
        public static final String RECOMMEND = "recommend";
        public static final String ROOM_CLICK = "room_click";
        public static final String STREAM_CLICK = "stream_click";
    }

    public static final class EventAction {
        public static final String CLICK = "click";
        /**
         * Holds the same text as CLICK.
         */
        public static final String click = "click";
        public static final String CANCEL = "cancel";
        public static final String SEARCH = "search";
        public static final String SEARCH_HISTORY = "search_history";
        public static final String SEARCH_INPUT = "search_input";
        public static final String SWITCH_ACCOUNT = "switch_account";
        public static final String TAB_SELECT = "tab_select";
        public static final String REPLAY_ITEM_SHOW = "replay_item_show";
        public static final String OWNER_REPLAY = "owner_replay";
        public static final String VISITOR_REPLAY = "visitor_replay";
    }

    /** Home tab: subscribed and recommended rooms. */
    public static final class Event {
        public static final String SUB_ITEM_CLICK = "sub_item_click";
        public static final String SUB_MORE_CLICK = "sub_more_click";
        public static final String SUB_ROOM_CLICK = "sub_room_click";
        public static final String REC_ITEM_CLICK = "rec_item_click";
        public static final String REC_ITEM_PLAY = "rec_item_play";
        public static final String REC_AUTO_PLAY = "rec_auto_play";
        public static final String REC_ROOM_PLAY = "rec_room_play";
        public static final String REC_ROOM_SCROLL_PLAY = "rec_room_scroll_play";
    }

    public static final class Events {
        public static final String CLICK = "click";
    }

    public static final class Keys {
        public static final String KICK_OUT = "kick_out";
        public static final String SEND_GIFT = "send_gift";
    }

    public static final class Action {
        public static final String LOGIN = "login";
    }

    public static final class PageCode {
        public static final String RECHARGE = "recharge";
    }

    public static final class Pages {
        public static final String WATCH_RECORD_ITEM = "watch_record_item";
    }

    /** Builds the JSON text that goes in a report's label. */
    public static class ParamsBuilder {
        /**
         * One object per builder; build can be called again and reflects later puts.
         */
        private final JSONObject json = new JSONObject();

        public ParamsBuilder put(String key, Object value) {
            try {
                // JSONObject.put with a null value removes the key, so a null value leaves it out
                // of the label. A later put of the same key replaces the earlier value. A NaN or
                // infinite number also throws here and is dropped.
                json.put(key, value);
            } catch (JSONException e) {
                // a null key is left out
            }
            // Returns this even after a failed put, so a chain always runs to build.
            return this;
        }

        public String build() {
            return json.toString();
        }
    }

    public static class EventParams extends ParamsBuilder {
        @Override
        public EventParams put(String key, Object value) {
            // The override only narrows the return type, so a chain keeps EventParams.
            super.put(key, value);
            return this;
        }
    }

    private static void send(String name, String category, String action, String label) {
        // A null or empty name sends nothing, whatever the other arguments are.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The label is never null, since null becomes the empty string; category and action pass
        // through as given.
        Analytics.onEvent(name, new UserEvent.UserEventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label == null ? "" : label)
                .build());
    }

    private static String join(Object roomId, String... extra) {
        // The room id always leads, even when null ("roomid:null"). For example, join(7, "a", "",
        // "b") gives "roomid:7,a,b".
        StringBuilder label = new StringBuilder("roomid:").append(roomId);
        for (String text : extra) {
            // Null and empty extras are skipped, so there are no doubled commas; commas inside an
            // extra are not escaped.
            if (!TextUtils.isEmpty(text)) {
                label.append(',').append(text);
            }
        }
        return label.toString();
    }

    // ---- plain events

    public static void report(String event) {
        // The event text is both the name and the action, the category is always click, and the
        // label is empty.
        send(event, CATEGORY_CLICK, event, "");
    }

    public static void report(String event, String extra) {
        send(event, CATEGORY_CLICK, event, extra);
    }

    public static void report(String page, String action, String extra) {
        // The page is both the name and the category.
        send(page, page, action, extra);
    }

    public static void reportAction(String page, String action, String extra) {
        // Sends the same report as report(page, action, extra).
        send(page, page, action, extra);
    }

    /**
     * path: the category, then the action; a path of another length reports nothing.
     */
    public static void report(String page, String[] path, String extra) {
        // A null path, or one with other than two entries, sends nothing.
        if (path != null && path.length == 2) {
            send(page, path[0], path[1], extra);
        }
    }

    public static void report(String roomId, String targetRoomId, int type) {
        // Named room_switch, with the type number as the action. Rooms 1 to 2 with type 3 give
        // action "3" and label "roomid:1,target:2". A call with an int third argument resolves
        // here, not to report(String, String, String).
        send("room_switch", CATEGORY_CLICK, String.valueOf(type), "roomid:" + roomId + ",target:" + targetRoomId);
    }

    public static void reportEvent(String event, String extra) {
        send(event, CATEGORY_CLICK, event, extra);
    }

    public static void reportEvent(Object roomId, String event, String extra) {
        // The extra follows the room id; a null or empty extra leaves just "roomid:" plus the id.
        send(event, CATEGORY_CLICK, event, join(roomId, extra));
    }

    // ---- pages

    public static void reportPage(String page) {
        // Only a screen view is tracked; no event is sent, so there is no category or label.
        Analytics.trackScreen(page);
    }

    public static void reportPage(Object value, String page) {
        // The label is String.valueOf(value), so a null value reads "null".
        send(page, CATEGORY_PAGE, page, String.valueOf(value));
    }

    public static void onPageStart(String page) {
        // Opens the session first, then sends the start event; onPageEnd only sends the end event.
        Analytics.startSession(page);
        send(page, CATEGORY_PAGE, "start", page);
    }

    public static void onPageEnd(String page) {
        send(page, CATEGORY_PAGE, "end", page);
    }

    public static void onPageVisible(String page) {
        // Does the same as reportPage(page).
        Analytics.trackScreen(page);
    }

    public static void reportPageStart(String page) {
        onPageStart(page);
    }

    public static void reportPageEnd(String page) {
        onPageEnd(page);
    }

    // ---- room events; the room kind goes in the category

    public static void reportLive(Object roomId, String event, String... extra) {
        // Extras are joined after the room id: reportLive(9, "x", "a") sends label "roomid:9,a"
        // under name and action "x".
        send(event, "live_room", event, join(roomId, extra));
    }

    public static void reportSport(Object roomId, String event, String... extra) {
        send(event, "sport_room", event, join(roomId, extra));
    }

    public static void reportSuipai(Object roomId, String event, String... extra) {
        send(event, "suipai_room", event, join(roomId, extra));
    }

    public static void reportFullRoom(Object roomId, String event, String extra) {
        send(event, "live_full_room", event, join(roomId, extra));
    }

    public static void reportSuiPaiRoom(Object roomId, String event, String extra) {
        send(event, "sui_pai_room", event, join(roomId, extra));
    }

    public static void reportWindowRoom(Object roomId, String event, String extra) {
        send(event, "live_window_room", event, join(roomId, extra));
    }

    public static void reportRoomEvent(Object roomId, String event, String... extra) {
        send(event, "gift_room", event, join(roomId, extra));
    }

    public static void reportShowEvent(Object roomId, String event, String... extra) {
        send(event, "gift_show", event, join(roomId, extra));
    }

    public static void reportTierEvent(Object roomId, String event, String... extra) {
        send(event, "gift_tier", event, join(roomId, extra));
    }

    public static void reportFullEvent(Object roomType, String event) {
        // The label names the room type, not a room id, e.g. "roomtype:2".
        send(event, "live_full_room", event, "roomtype:" + roomType);
    }

    public static void reportWindowEvent(Object roomType, String event) {
        send(event, "live_window_room", event, "roomtype:" + roomType);
    }

    public static void trackLiveRoom(Object roomId, String event) {
        reportLive(roomId, event);
    }

    public static void trackSportRoom(Object roomId, String event) {
        reportSport(roomId, event);
    }

    public static void trackLiveRoomWithText(Object roomId, String event, String text) {
        reportLive(roomId, event, text);
    }

    public static void trackSportRoomWithText(Object roomId, String event, String text) {
        reportSport(roomId, event, text);
    }

    public static void trackLiveEvent(Object roomId, String event, String extra) {
        send(event, "live_room", event, extra);
    }

    public static void trackSportEvent(Object roomId, String event, String extra) {
        send(event, "sport_room", event, extra);
    }

    public static void trackBarrageSwitch(Object roomId, int on) {
        // The on value becomes the action text, so 1 gives "1".
        send("barrage_switch", "live_room", String.valueOf(on), join(roomId));
    }

    public static void trackReload(Object roomId) {
        send("reload", "live_full_room", "reload", join(roomId));
    }

    public static void trackActivityCenter(String roomId) {
        // The action is click, unlike trackReload, whose action is its own name.
        send("activity_center", "live_full_room", CATEGORY_CLICK, join(roomId));
    }

    private static void roomClick(String event, Object roomId) {
        // Shared by the room's buttons: only the name varies, with category live_room and action
        // click.
        send(event, "live_room", CATEGORY_CLICK, join(roomId));
    }

    public static void reportBack(Object roomId) {
        roomClick("back", roomId);
    }

    public static void reportBackClick(Object roomId) {
        roomClick("full_back", roomId);
    }

    public static void reportReload(Object roomId) {
        roomClick("reload", roomId);
    }

    public static void reportShare(Object roomId) {
        roomClick("share", roomId);
    }

    public static void reportShareClick(Object roomId) {
        roomClick("full_share", roomId);
    }

    public static void reportZoom(Object roomId) {
        roomClick("zoom", roomId);
    }

    public static void reportHeartbeat(Object roomId) {
        send("heartbeat", "live_room", "heartbeat", join(roomId));
    }

    public static void reportFirstTab(Object roomId) {
        roomClick("tab_first", roomId);
    }

    public static void reportSecondTab(Object roomId) {
        roomClick("tab_second", roomId);
    }

    public static void reportThirdTab(Object roomId) {
        roomClick("tab_third", roomId);
    }

    public static void reportPkTab(Object roomId) {
        roomClick("tab_pk", roomId);
    }

    public static void reportEmojiClick(Object roomId) {
        roomClick("emoji", roomId);
    }

    public static void reportSendClick(Object roomId) {
        roomClick("send", roomId);
    }

    public static void reportMoreClick(String roomId) {
        roomClick("more", roomId);
    }

    public static void reportTaskEntry(String roomId) {
        roomClick("task_entry", roomId);
    }

    public static void reportTaskShow(Object roomId) {
        send("task", "live_room", CATEGORY_SHOW, join(roomId));
    }

    public static void reportTaskClick(Object roomId, Object stage) {
        // Room 5 at stage 2 gives label "roomid:5,stage:2".
        send("task", "live_room", CATEGORY_CLICK, join(roomId, "stage:" + stage));
    }

    public static void reportRoomSwitch(Object fromRoomId, Object toRoomId) {
        // Uses category live_room; the overload with an int type goes through report, with
        // category click and the type as action.
        send("room_switch", "live_room", CATEGORY_CLICK, "roomid:" + fromRoomId + ",target:" + toRoomId);
    }

    public static void reportRoomSwitch(String fromRoomId, String toRoomId, int type) {
        report(fromRoomId, toRoomId, type);
    }

    public static void reportDragonPeasReceived(String roomId, Object countDown) {
        // Room 4 with countdown 30 gives "roomid:4,countdown:30".
        send("dragon_peas", "live_room", "received", join(roomId, "countdown:" + countDown));
    }

    public static void reportAnimation(boolean disabled) {
        // disabled true sends action off, false sends on; the label carries no room id.
        send("gift_animation", "live_room", disabled ? "off" : "on", "");
    }

    // ---- gift window

    public static void reportGiftEntry() {
        send("gift_entry", CATEGORY_CLICK, "gift_entry", "");
    }

    public static void reportGiftItem(String giftName, String giftId) {
        // The gift name is the action, so each gift reports under its own action; a null id reads
        // "giftid:null".
        send("gift_item", "gift", giftName, "giftid:" + giftId);
    }

    public static void reportGiftItemEvent(String title, String itemId) {
        send("gift_item", "gift", title, "itemid:" + itemId);
    }

    // ---- account, history, activity centre

    public static void reportAccountTip(Object type) {
        send("account_tip", CATEGORY_CLICK, String.valueOf(type), "");
    }

    public static void reportNicknameTipShow() {
        send("nickname_tip", CATEGORY_SHOW, "show", "");
    }

    public static void reportNicknameTipClick(boolean confirm) {
        send("nickname_tip", CATEGORY_CLICK, confirm ? "confirm" : "cancel", "");
    }

    public static void reportRename(boolean free, boolean success) {
        // The action is the outcome; the label only says whether the rename was free, e.g.
        // "free:true".
        send("rename", CATEGORY_CLICK, success ? "success" : "fail", "free:" + free);
    }

    public static void reportExchangeBack() {
        send("uc_exchange", "uc_exchange", "back", "");
    }

    public static void reportHistoryClick(String extra) {
        send("watch_history", CATEGORY_CLICK, "item_click", extra);
    }

    public static void reportHistoryLoad(String extra) {
        send("watch_history", CATEGORY_SHOW, "load", extra);
    }

    public static void reportItemClick(Object id, int position) {
        // Id 3 at position 0 gives "id:3,index:0".
        send("activity_center", CATEGORY_CLICK, "item_click", "id:" + id + ",index:" + position);
    }

    public static void reportActivityExpose(String event, int position) {
        // The name comes from the caller; the label holds only the position.
        send(event, CATEGORY_SHOW, "expose", "index:" + position);
    }
}
