/*
 * Routes raw JSON chat messages from a live room to a parser per message kind, on one background
 * thread. dispatchMessage queues each message. The worker removes one range of characters, lets
 * the filters drop it, and maps the JSON "type" (and for some kinds, fields inside "msg") to an
 * internal chat-type key. It then hands the text to the parser cached for that key. Callers attach
 * callbacks per key through addChatCallBack, and the parser map it fills is shared with the worker
 * thread and guarded by locking on the map; pause and resume reach the pause filter, and release
 * empties the map and stops the worker.
 */
package com.selviren.liveroom.chat.parse;

import android.text.TextUtils;

import com.selviren.liveroom.chat.filter.BarrageFilter;
import com.selviren.liveroom.chat.filter.BaseChatFilter;
import com.selviren.liveroom.chat.filter.ChatFilter;
import com.selviren.liveroom.chat.filter.PauseFilter;
import com.selviren.liveroom.chat.parse.impl.BarrageChatParse;
import com.selviren.liveroom.chat.parse.impl.BaseChatParse;
import com.selviren.liveroom.chat.parse.impl.BuyCarHeadLineParser;
import com.selviren.liveroom.chat.parse.impl.CarUserEnterParser;
import com.selviren.liveroom.chat.parse.impl.CarUserLeaveParser;
import com.selviren.liveroom.chat.parse.impl.EnterRoomParser;
import com.selviren.liveroom.chat.parse.impl.EnvelopeReceParser;
import com.selviren.liveroom.chat.parse.impl.FollowParse;
import com.selviren.liveroom.chat.parse.impl.ForbidBarrageParser;
import com.selviren.liveroom.chat.parse.impl.GiftChatParser;
import com.selviren.liveroom.chat.parse.impl.GuardParser;
import com.selviren.liveroom.chat.parse.impl.HeadLineParse;
import com.selviren.liveroom.chat.parse.impl.KickChatParser;
import com.selviren.liveroom.chat.parse.impl.KickParser;
import com.selviren.liveroom.chat.parse.impl.SelterelChatParser;
import com.selviren.liveroom.chat.parse.impl.SelterelPrivateChatParser;
import com.selviren.liveroom.chat.parse.impl.PayBackNoticeParser;
import com.selviren.liveroom.chat.parse.impl.PrivateChatParse;
import com.selviren.liveroom.chat.parse.impl.PublicChatParse;
import com.selviren.liveroom.chat.parse.impl.RedEnvelopeParser;
import com.selviren.liveroom.chat.parse.impl.RobSofaParser;
import com.selviren.liveroom.chat.parse.impl.RollVipParser;
import com.selviren.liveroom.chat.parse.impl.RoomNotificationParser;
import com.selviren.liveroom.chat.parse.impl.RoomStateChangeParser;
import com.selviren.liveroom.chat.parse.impl.SongParser;
import com.selviren.liveroom.chat.parse.impl.StreamChangeParser;
import com.selviren.liveroom.chat.parse.impl.ToggleBlockParser;
import com.selviren.liveroom.chat.parse.impl.ToggleManagerParser;
import com.selviren.liveroom.chat.parse.impl.UpGradeUserBalanceParser;
import com.selviren.liveroom.chat.parse.impl.UpGradeUserParser;
import com.selviren.liveroom.chat.parse.impl.WeekStarParser;
import com.selviren.liveroom.chat.parse.impl.WeekStarUpdateParser;
import com.selviren.liveroom.chat.parse.task.ALMostParser;
import com.selviren.liveroom.chat.parse.task.AchievedParser;
import com.selviren.liveroom.chat.parse.task.ChallengeTaskProgressParser;
import com.selviren.liveroom.chat.parse.task.OpenBoxParser;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatParseManager {
    /**
     * Cache holding one parser per chat-type key, filled lazily on the first message or the first
     * callback registration for that key. It is volatile so a worker task sees the null that
     * release stores, and every read or write of its contents locks on the map object itself.
     */
    private volatile Map<String, BaseChatParse> mTable;
    /**
     * Checked in list order; the first filter whose onFilter returns true drops the message, and
     * later filters are not asked.
     */
    private List<BaseChatFilter> mFilter;
    /**
     * A single worker thread, so messages are parsed one at a time in the order dispatchMessage
     * queued them.
     */
    private ExecutorService exec;
    /**
     * Compiled on first use by filterContent and then reused for every later message.
     */
    private Pattern filterPattern;


    public ChatParseManager() {
        mTable = new HashMap<>();
        mFilter = new ArrayList<BaseChatFilter>();
        exec = Executors.newSingleThreadExecutor();
        filterPattern = null;
        // The order of these adds is the order in which parseMsg checks the filters.
        mFilter.add(new ChatFilter());
        mFilter.add(new PauseFilter());
        mFilter.add(new BarrageFilter());
    }

    private String filterContent(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (filterPattern == null) {
                // Lazy creation with no lock is reached only from parseMsg, which runs only on the
                // single worker thread.
                filterPattern = Pattern.compile("[\\u0400-\\u07FF]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }
            Matcher mat = filterPattern.matcher(msg);
            // Testing with find first means no new string is built when nothing matches.
            if (mat.find()) {
                return mat.replaceAll("");
            }
        }
        return msg;
    }

    /**
     * Builds a new parser for a key. It returns null only for a null key; any key not listed,
     * including a key that a caller registers but parseChatType never returns, gets an
     * UnKnownChatTypeParser. The keys here are the strings parseChatType produces, so a new
     * message kind needs a mapping there and a case here.
     */
    private BaseChatParse getChatParse(String chatType) {
        BaseChatParse chatParse = null;
        if (chatType == null) {
            return null;
        }
        switch (chatType) {
            case "type_chat_follow":
                chatParse = new FollowParse();
                break;
            // Both keys build the same parser class, but as separate keys in mTable each gets its
            // own instance and its own callback.
            case "type_chat_public":
            case "type_chat_public_to":
                chatParse = new PublicChatParse();
                break;
            case "type_chat_private":
                chatParse = new PrivateChatParse();
                break;
            case "type_chat_headline":
                chatParse = new HeadLineParse();
                break;
            case "type_chat_roll_vip_headline":
                chatParse = new RollVipParser();
                break;
            case "type_chat_buy_vehicle_headline":
                chatParse = new BuyCarHeadLineParser();
                break;
            case "type_chat_gift":
                chatParse = new GiftChatParser();
                break;
            case "type_chat_enter_room":
                chatParse = new EnterRoomParser();
                break;
            case "type_chat_toggle_manager":
                chatParse = new ToggleManagerParser();
                break;
            case "type_chat_toggle_block":
                chatParse = new ToggleBlockParser();
                break;
            case "type_chat_barrage":
                chatParse = new BarrageChatParse();
                break;
            case "type_chat_kick":
                chatParse = new KickChatParser();
                break;
            case "type_kick":
                chatParse = new KickParser();
                break;
            case "type_room_changed":
                chatParse = new RoomStateChangeParser();
                break;
            case "type_selterel_chat":
                chatParse = new SelterelChatParser();
                break;
            case "type_selterel_private_chat":
                chatParse = new SelterelPrivateChatParser();
                break;
            case "type_room_notification":
                chatParse = new RoomNotificationParser();
                break;
            case "type_room_new_guard":
                chatParse = new GuardParser();
                break;
            case "type_get_new_red_envelope":
                chatParse = new RedEnvelopeParser();
                break;
            case "type_rece_envelope":
                chatParse = new EnvelopeReceParser();
                break;
            case "type_room_rob_sofa":
                chatParse = new RobSofaParser();
                break;
            case "type_room_task_mh-almost":
                chatParse = new ALMostParser();
                break;
            case "mh-achieved":
                chatParse = new AchievedParser();
                break;
            case "mh-openbox":
                chatParse = new OpenBoxParser();
                break;
            case "mh-step":
                chatParse = new ChallengeTaskProgressParser();
                break;
            case "type_weekstar_get":
                chatParse = new WeekStarParser();
                break;
            case "type_room_stream_changed":
                chatParse = new StreamChangeParser();
                break;
            case "type_rank_list_ws_update":
                chatParse = new WeekStarUpdateParser();
                break;
            case "type_user_grade_balance_notice":
                chatParse = new UpGradeUserBalanceParser();
                break;
            case "type_user_grade_notice":
                chatParse = new UpGradeUserParser();
                break;
            case "car_user_enter":
                chatParse = new CarUserEnterParser();
                break;
            case "car_user_leave":
                chatParse = new CarUserLeaveParser();
                break;
            case "type_user_notice_pay_back":
                chatParse = new PayBackNoticeParser();
                break;
            case "yoyo_choose_song":
                chatParse = new SongParser();
                break;
            case "shieldbarrage":
                chatParse = new ForbidBarrageParser();
                break;
            default:
                chatParse = new UnKnownChatTypeParser();
                break;
        }
        return chatParse;
    }

    /**
     * True for three item types that parseChatType sends to the barrage parser; the constant is on
     * the left of equals, so a null itemType gives false.
     */
    public static boolean isPayDanmu(String itemType) {
        return "appbs".equals(itemType) || "thunder".equals(itemType) || "yomonkey".equals(itemType);
    }

    /**
     * Maps the raw JSON text to an internal key. It returns null when the text is not a JSON
     * object, has no "type", has a type not listed, or fails a sub-condition such as a rollvip
     * whose position is not "headline"; parseMsg then drops the message.
     */
    private String parseChatType(final String msg) {
        String chatType = null;
        try {
            JSONObject jRoot = new JSONObject(msg);
            if (jRoot.has("type")) {
                String type = jRoot.getString("type");
                switch (type) {
                    case "chat":
                    case "vipemoji":
                        // optJSONObject yields null when "msg" is missing or is not an object,
                        // which the check below sends to public chat.
                        JSONObject jmsg = jRoot.optJSONObject("msg");
                        // A chat is private only when "inPrivate" is true and "to" is a JSON
                        // object. A missing flag or a missing "to" falls back to public Selterel
                        // chat.
                        if (jmsg != null && jmsg.has("inPrivate")) {
                            boolean inPrivate = jmsg.getBoolean(("inPrivate"));
                            JSONObject to = jmsg.optJSONObject("to");
                            if (to != null && inPrivate) {
                                chatType = "type_selterel_private_chat";
                            } else
                                chatType = "type_selterel_chat";
                        } else
                            chatType = "type_selterel_chat";
                        break;
                    case "yoyo_follow":
                        chatType = "type_chat_follow";
                        break;
                    case "headline":
                        chatType = "type_chat_headline";
                        break;
                    case "rollingusergift":
                        // A rolling user gift reaches the headline parser only when msg.position
                        // is "headline"; any other position leaves chatType null, and the message
                        // is dropped.
                        JSONObject msgObj = jRoot.optJSONObject("msg");
                        if (msgObj != null) {
                            String position = msgObj.optString("position");
                            if ("headline".equals(position))
                                chatType = "type_chat_headline";
                        }
                        break;
                    case "gift":
                    case "usergift":
                        msgObj = jRoot.optJSONObject("msg");
                        if (msgObj != null) {
                            // The "" default keeps the contains calls below from meeting null. The
                            // order of the tests matters: an itemType such as "goldensofa"
                            // contains "golden" and becomes a guard message before the "sofa" test
                            // is reached.
                            String itemType = msgObj.optString("itemType", "");
                            if (isPayDanmu(itemType)) {
                                chatType = "type_chat_barrage";
                            } else if ("shijiefeiping".equals(itemType)) {
                                chatType = "type_chat_barrage";
                            } else if (itemType.contains("shouhu") || itemType.contains("golden")) {
                                chatType = "type_room_new_guard";
                            } else if (itemType.contains("sofa")) {
                                chatType = "type_room_rob_sofa";
                            } else {
                                chatType = "type_chat_gift";
                            }
                        } else
                            chatType = "type_chat_gift";
                        break;
                    // A broadcast gift is kept only for the "shijiefeiping" item type; every other
                    // item type leaves chatType null.
                    case "broadcastgift":
                        msgObj = jRoot.optJSONObject("msg");
                        if (msgObj != null) {
                            String itemType = msgObj.optString("itemType", "");
                            if ("shijiefeiping".equals(itemType)) {
                                chatType = "type_chat_barrage";
                            }
                        }
                        break;
                    case "vipjoin":
                    case "guardjoin":
                    case "gradeuserjoin":
                        chatType = "type_chat_enter_room";
                        break;
                    case "toggleroommanager":
                        chatType = "type_chat_toggle_manager";
                        break;
                    case "toggleblock":
                        chatType = "type_chat_toggle_block";
                        break;
                    case "kickbroadcast":
                        chatType = "type_chat_kick";
                        break;
                    case "kick":
                        chatType = "type_kick";
                        break;
                    case "broadcastStart":
                    case "roomClose":
                    case "broadcastEnd":
                        chatType = "type_room_changed";
                        break;
                    case "yoyonotification":
                        chatType = "type_room_notification";
                        break;
                    case "redEnvelope":
                        chatType = "type_get_new_red_envelope";
                        break;
                    case "drawRedEnvelope":
                        chatType = "type_rece_envelope";
                        break;
                    case "mh-almost":
                        chatType = "type_room_task_mh-almost";
                        break;
                    case "mh-achieved":
                        chatType = "mh-achieved";
                        break;
                    case "mh-openbox":
                        chatType = "mh-openbox";
                        break;
                    case "mh-step":
                        chatType = "mh-step";
                        break;
                    case "rollweekstar":
                    case "weekstar":
                        chatType = "type_weekstar_get";
                        break;
                    case "roomchangestream":
                        chatType = "type_room_stream_changed";
                        break;
                    case "wssrrank":
                        chatType = "type_rank_list_ws_update";
                        break;
                    case "upgradebalancenotice":
                        chatType = "type_user_grade_balance_notice";
                        break;
                    case "upgradenotice":
                        chatType = "type_user_grade_notice";
                        break;
                    case "rollvip":
                        // Unlike the rolling user gift case, getJSONObject and getString throw
                        // when "msg" or "position" is missing; the catch below then leaves
                        // chatType null. The text is parsed a second time here instead of reusing
                        // jRoot.
                        JSONObject msgJo = new JSONObject(msg).getJSONObject("msg");
                        if ("headline".equals(msgJo.getString("position"))) {
                            chatType = "type_chat_roll_vip_headline";
                        }
                        break;
                    case "vehiclejoin":
                        chatType = "car_user_enter";
                        break;
                    case "vehicleleave":
                        chatType = "car_user_leave";
                        break;
                    case "paybacknotice":
                        chatType = "type_user_notice_pay_back";
                        break;
                    case "rollvehicle":
                        // Same rule as rollvip: a missing "msg" or "position" throws and ends with
                        // null, and only a "headline" position yields the key.
                        JSONObject msgJo2 = new JSONObject(msg).getJSONObject("msg");
                        if ("headline".equals(msgJo2.getString("position"))) {
                            chatType = "type_chat_buy_vehicle_headline";
                        }
                        break;
                    case "yoyo_choose_song":
                        chatType = "yoyo_choose_song";
                        break;
                    case "shieldbarrage":
                        chatType = "shieldbarrage";
                        break;
                }

            }
        } catch (JSONException e) {
            // Every throw inside the switch happens before chatType is assigned, so a parse
            // failure returns null and the message is dropped.
            e.printStackTrace();
        }
        return chatType;
    }

    /**
     * Runs on the worker thread for each queued message. The filters and the chosen parser both
     * receive the stripped text, not the original.
     */
    private void parseMsg(final String msg) {
        if (msg != null) {
            String filterMsg = filterContent(msg);
            for (BaseChatFilter filter : mFilter) {
                if (filter != null && filter.onFilter(filterMsg)) {
                    return;
                }
            }
            String cType = parseChatType(filterMsg);
            BaseChatParse cP = null;
            // A local copy of mTable is checked because release sets it to null while queued
            // tasks may still run.
            Map<String, BaseChatParse> table = mTable;
            // A message whose key has no callback yet still gets a parser created and cached here.
            if (cType != null && table != null) {
                // addChatCallBack may insert into the same HashMap from the caller's thread at the
                // same moment, so both sides lock on the map.
                synchronized (table) {
                    if (!table.containsKey(cType)) {
                        table.put(cType, getChatParse(cType));
                    }
                    cP = table.get(cType);
                }
            }
            if (cP != null) {
                // parse runs outside the lock, so a slow parser does not hold up addChatCallBack
                // or release.
                cP.parse(filterMsg);
            }
        }
    }

    /**
     * Attaches a callback to the parser for a key, creating and caching that parser first if no
     * message has needed it yet, so callbacks can be set up before messages arrive. A null key is
     * ignored. It must be called before release, because mTable is null after that.
     */
    public void addChatCallBack(String chatType,
                                BaseChatCallback callback) {
        if (chatType != null) {
            Map<String, BaseChatParse> table = mTable;
            synchronized (table) {
                if (!table.containsKey(chatType)) {
                    table.put(chatType, getChatParse(chatType));
                }
                table.get(chatType).setParseCallBack(callback);
            }
        }
    }


    /**
     * Returns at once; the message is parsed later on the worker thread. After release, exec is
     * null and the message is quietly ignored.
     */
    public void dispatchMessage(final String msg) {
        if (exec != null && !exec.isShutdown()) {
            exec.execute(new Runnable() {
                @Override
                public void run() {
                    parseMsg(msg);
                }
            });
        }
    }

    /**
     * Forwards the pause to each PauseFilter in the list; what that filter then lets through is
     * decided inside PauseFilter.
     */
    public void pause() {
        for (BaseChatFilter filter : mFilter) {
            if (filter != null && filter instanceof PauseFilter) {
                ((PauseFilter) filter).onPause();
            }
        }
    }

    /**
     * Stops all parsing and must be called only once. mTable is set to null first, so a task that
     * reads it later skips the lookup. The old map is cleared under its lock so a task already
     * holding it cannot be changing it at the same time.
     */
    public void release() {
        Map<String, BaseChatParse> table = mTable;
        mTable = null;
        synchronized (table) {
            table.clear();
        }
        if (exec != null) {
            // shutdownNow interrupts the task that is running and discards the queued messages
            // that have not started.
            exec.shutdownNow();
            // With exec null, later dispatchMessage calls do nothing.
            exec = null;
        }
    }

    /**
     * Forwards the resume to each PauseFilter; only filters of that type are affected.
     */
    public void resume() {
        for (BaseChatFilter filter : mFilter) {
            if (filter != null && filter instanceof PauseFilter) {
                ((PauseFilter) filter).onResume();
            }
        }
    }
}
