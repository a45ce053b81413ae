/*
 * Wraps the live room's HTTP endpoints as static calls. Each method builds a GET request with
 * BaseParamHandler.Builder from a HostUrls host, a method path and string parameters, then passes
 * it to HttpClient.callServer with an anonymous OnServerCallback. Results reach the rest of the
 * app only through Event.dispatchCustomEvent or dispatchErrorEvent under string event names, so
 * callers must listen for the event rather than expect a return value. Some handlers also cache
 * results in the RoomModel or ConfigModel singletons, or release TimerManage tasks. The last
 * callServer argument is either a record class or Gson Type for typed replies, or null, in which
 * case the handler treats the reply as JSON text and parses it itself with org.json and Gson.
 */
package com.selviren.liveroom.serverapi;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.contribution.ContriListRecord;
import com.selviren.liveroom.module.live.common.contribution.FriendsRecord;
import com.selviren.liveroom.record.BaseRecordWithCode;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.LiveStreamStatusRecord;
import com.selviren.liveroom.record.LuckyGiftRecord;
import com.selviren.liveroom.record.RoomGroupRecord;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.RoomSuperManagerRecord;
import com.selviren.liveroom.record.RoomTopicListRecord;
import com.selviren.liveroom.record.RoomUserRecord;
import com.selviren.liveroom.record.SiteRecord;
import com.selviren.liveroom.record.WeekStarRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, and every method is static. Shared state lives only in the RoomModel,
 * ConfigModel and TimerManage singletons that the handlers write to.
 */
public class LiveApiServer {

    /**
     * 热度+
     */
    public static void heartCount(String roomId, int addCount) {
        // Sends the room id and the count as strings, so an addCount of 5 becomes "5". No record
        // type is given, so the reply arrives as text.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.LiveApi)
                        .setMethod("liveapp/admire")
                        .addParam("roomId", roomId)
                        .addParam("count", addCount + "")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        try {
                            // The reply is cast to String. A body of {"result":37} dispatches
                            // heart_count with 37, while a body without a result key dispatches
                            // nothing.
                            JSONObject result = new JSONObject((String) response);
                            if (result.has("result")) {
                                Event.dispatchCustomEvent("heart_count", result.getInt("result"));
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged. Neither a success nor an error
                            // event follows, so listeners simply see no update.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // Transport or server failures reuse the success event name, going through
                        // the error dispatcher with the code and the message.
                        Event.dispatchErrorEvent("heart_count", ec, err);
                    }
                }, null);
    }

    /**
     * 获取在线人数
     */

    public static void getOnlineNum(int roomId) {
        // This request is polled through TimerManage under the key "online", so every reply, good
        // or bad, has to end in completeOnceTask for that key.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.RoomApicdnPlu)
                        .setMethod("room/GetOnline")
                        .addParam("roomId", roomId + "")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        int num = 0;
                        if (response != null) {
                            try {
                                // For a body of {"result":120}, the count 120 is first cached in
                                // RoomModel and then dispatched as get_online_num. A null reply or
                                // a missing result key leaves both untouched.
                                JSONObject result = new JSONObject((String) response);
                                if (result != null && result.has("result")) {
                                    num = result.getInt("result");
                                    RoomModel.getInstance().setOnLineNum(num);
                                    Event.dispatchCustomEvent("get_online_num", num);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs whether or not parsing succeeded. The poll task is completed first,
                        // and then its interval is reset to the delay that RoomModel supplies.
                        TimerManage.getInstance().completeOnceTask("online");
                        TimerManage.getInstance().setIntervalTime("online", RoomModel.getInstance().getRequestOnlineNumDelayTime());
                    }

                    @Override
                    public void onError(int ec, String err) {
                        Event.dispatchErrorEvent("get_online_num", ec, err);
                        // On failure the task is still completed, but the interval is left as it
                        // was.
                        TimerManage.getInstance().completeOnceTask("online");
                    }
                }, null);
    }

    /**
     * 获取房间信息
     */
    public static void getRoomInfo(int roomId) {

        // Passing RoomInfoRecord.class makes the reply arrive as a parsed object, which the
        // handler casts directly.
        HttpClient
                .callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.LiveApi)
                        .setMethod("liveapp/roomstatus")
                        .addParam("roomId", roomId + "")
                        .build(PluGetParamHandler.class),
                        new OnServerCallback() {
                            @Override
                            public void onOK(Object response) {
                                RoomInfoRecord roomInfoRecord = (RoomInfoRecord) response;
                                // The record is cached before the event fires, so listeners can
                                // read it from RoomModel as well as from the payload.
                                // MServiceServer.getUserFollowed reads this cached record to tell
                                // whether a user is the room's host.
                                RoomModel.getInstance().setRoomInfoRecord(roomInfoRecord);
                                Event.dispatchCustomEvent("plu_get_room_info_ok", response);
                            }

                            @Override
                            public void onError(int ec, String err) {
                                // Failure reuses the plu_get_room_info_ok name through the error
                                // dispatcher.
                                Event.dispatchErrorEvent("plu_get_room_info_ok", ec, err);
                            }
                        }, RoomInfoRecord.class);
    }

    /**
     * 获取房间用户列表
     */
    public static void getRoomUserList(final int roomId, int pageIndex, int pageSize) {
        // pageIndex and pageSize are passed through unchecked. The TypeToken given last asks for
        // the reply to be parsed into BaseRecordWithCode wrapping a list of RoomUserRecord.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.MbgoPlu)
                        .setMethod("room/online_list")
                        .addParam("roomId", roomId + "")
                        .addParam("pageIndex", pageIndex + "")
                        .addParam("pageSize", pageSize + "")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        // The task is completed before the cast and the data access, so the
                        // get_room_user_list timer task is released even if either of them throws.
                        TimerManage.getInstance().completeOnceTask("get_room_user_list");
                        List<RoomUserRecord> userList = ((BaseRecordWithCode<List<RoomUserRecord>>) response).getData();
                        // The list replaces the one held in RoomModel, and the same data is then
                        // dispatched to listeners.
                        RoomModel.getInstance().setUserList(userList);
                        Event.dispatchCustomEvent("plu_update_room_user_list", ((BaseRecordWithCode<List<RoomUserRecord>>) response).getData());
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // Errors only release the timer task. No event is sent, so listeners keep
                        // the previous list.
                        TimerManage.getInstance().completeOnceTask("get_room_user_list");
                    }
                }, new TypeToken<BaseRecordWithCode<List<RoomUserRecord>>>() {
                }.getType());
    }

    /*
    获取私密房间价格配置
     */
    public static void getRoomConfig(String roomId) {
        // Asks for the private room price configuration. The reply is forwarded unparsed.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.RoomApicdnPlu)
                        .setMethod("room/GetPrivateRoomPrice")
                        .addParam("roomId", roomId)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        // A null reply sends nothing.
                        if (response != null)
                            Event.dispatchCustomEvent("action_room_private_config", response);
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // Failure dispatches the same event name with no payload, so listeners
                        // have to treat a missing payload as a failed request.
                        Event.dispatchCustomEvent("action_room_private_config");
                    }
                }, null);
    }

    /*
    加入房间
     */
    public static void joinRoom(int roomid) {
        // Joins the chat room. The reply body itself is never inspected.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.MbTga)
                        .setMethod("chatroom/joinroom")
                        .addParam("roomId", roomid + "")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        try {
                            // String.valueOf turns even a null reply into the text "null", so
                            // plu_join_room_success fires on every successful call, always
                            // followed by update_receive_gift_list.
                            String result = String.valueOf(response);
                            if (result != null) {
                                Event.dispatchCustomEvent("plu_join_room_success", null);
                            }
                            Event.dispatchCustomEvent("update_receive_gift_list");
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, and neither event is sent.
                    @Override
                    public void onError(int ec, String err) {

                    }
                }, null);

    }

    /**
     * 获取房间排行榜
     */
    public static final void getRankList(@NonNull String roomId, @NonNull ContriListRecord.Rank rank) {
        // The rank enum supplies both the endpoint path, through getRankUrl, and the key the
        // result is cached under, through getRankString.
        HttpClient.callServer(new BaseParamHandler.Builder()
                .baseUrl(HostUrls.RankApi)
                .setMethod(rank.getRankUrl())
                .addParam("roomId", roomId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object response) {
                try {
                    Gson gson = new Gson();
                    // The body must be a top-level JSON array of contribution records, which Gson
                    // turns into an ArrayList.
                    ArrayList<ContriListRecord.ContriRecord> result = gson.fromJson(String.valueOf(response), new TypeToken<ArrayList<ContriListRecord.ContriRecord>>() {
                    }.getType());
                    // The list is cached per rank before dispatch. The event wraps the list
                    // together with its rank, so one listener can serve every rank type.
                    RoomModel.getInstance().putRankList(rank.getRankString(), result);
                    Event.dispatchCustomEvent("room_rank_list", new ContriListRecord(result, rank));
                    // On success, only the day rank completes the get_day_rank timer task.
                    if (ContriListRecord.Rank.DAY == rank) {
                        TimerManage.getInstance().completeOnceTask("get_day_rank");
                    }
                } catch (Exception e) {
                    // Any exception, including a cast or parse error, is logged, and no event is
                    // sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int ec, String err) {
                Event.dispatchErrorEvent("room_rank_list", ec, err);
                // The error path dispatches the error event and completes get_day_rank, whichever
                // rank was asked for.
                TimerManage.getInstance().completeOnceTask("get_day_rank");
            }
        }, null);
    }

    /**
     * 获取房间分组列表
     */
    public static void getRoomGroupList(int startIndex, String room_group) {
        // Pages the search 30 results at a time, sorted by weight. startIndex is the offset of the
        // first item, and room_group is the target being searched.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.StarkPlu)
                        .setMethod("api/streams/search")
                        .addParam("start-index", startIndex + "")
                        .addParam("max-results", "30")
                        .addParam("hreftype", "0")
                        .addParam("hreftarget", room_group)
                        .addParam("sort-by", "weight")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            try {
                                String strResult = response.toString();
                                JSONObject result = new JSONObject(strResult);
                                // Only the data member is used. It is read as JSON text and handed
                                // to Gson for RoomGroupRecord, so a reply without data dispatches
                                // nothing.
                                if (result.has("data")) {
                                    String gsonStr = result.getString("data");
                                    Gson gson = new Gson();
                                    RoomGroupRecord record = gson.fromJson(gsonStr, RoomGroupRecord.class);
                                    if (record != null) {
                                        Event.dispatchCustomEvent("room_group_list", record);
                                    }
                                }
                            } catch (JSONException e) {
                                // JSON parse errors are logged only, with no event sent.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                        Event.dispatchErrorEvent("room_group_list", ec, err);
                    }
                }, null);
    }

    /**
     * 获取房间监管ID
     */
    public static void getSupperManager(final int roomId) {
        // The TypeToken asks for a list of RoomSuperManagerRecord, and the instanceof check guards
        // the cast that follows.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.RoomApicdnPlu)
                        .setMethod("room/RoomManagerIds")
                        .addParam("roomId", roomId + "")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null && response instanceof List) {
                            // The list is stored in RoomModel only when roomId is 0. For any other
                            // id the reply is dropped, and this method never dispatches an event.
                            if (roomId == 0) {
                                RoomModel.getInstance().setSuperManagerList((List<RoomSuperManagerRecord>) response);
                            }
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {

                    }
                },new TypeToken<List<RoomSuperManagerRecord>>(){}.getType());
    }

    /**
     * 获取周星榜数据
     */
    public static final void getWeekStar(String roomId, final boolean isLocalWeek) {
        // isLocalWeek picks the host, the path and the event name together. True queries this
        // week's ranking on the rank host, and false queries last week's on the room host.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(isLocalWeek ? HostUrls.RankApi : HostUrls.RoomApicdnPlu)
                        .setMethod(isLocalWeek ? "ranklist/GetWeekRoomIdItemId" : "ranklist/GetLastWeekRoomIdItemId")
                        .addParam("roomId", roomId)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {

                    @Override
                    public void onOK(Object response) {
                        try {
                            Gson gson = new Gson();
                            // The body is parsed as a JSON array of week-star records. A malformed
                            // body throws JsonSyntaxException, which the empty catch swallows, so
                            // no event is sent.
                            List<WeekStarRecord> list = gson.fromJson(String.valueOf(response), new TypeToken<List<WeekStarRecord>>() {
                            }.getType());
                            List<GiftConfigRecord> giftConfigs = ConfigModel.getInstance().getGiftConfigs();
                            // Builds a lookup from gift id to title out of the cached gift config,
                            // keyed by the id's string form. For example, a config with id 101 and
                            // title T is stored as "101" mapped to T.
                            Map<String, String> giftsMap = new HashMap<>();
                            if (giftConfigs != null && giftConfigs.size() > 0) {
                                for (GiftConfigRecord config : giftConfigs) {
                                    giftsMap.put(String.valueOf(config.getId()), config.getTitle());
                                }
                            }

                            // Names are filled only when both the list and the lookup are
                            // non-empty. In that case a record whose id matches a key takes that
                            // title, and any other record gets an empty name. When no gift config
                            // is cached, the parsed names stay as they were.
                            if (list != null && list.size() > 0 && giftsMap.size() > 0) {
                                for (WeekStarRecord record : list) {
                                    if (giftsMap.containsKey(record.id)) {
                                        record.name = giftsMap.get(record.id);
                                    } else {
                                        record.name = "";
                                    }
                                }
                            }
                            // The list is dispatched even when it is null or empty.
                            Event.dispatchCustomEvent(isLocalWeek ? "room_weekstar_list_local" : "room_weekstar_list_last", list);

                        } catch (JsonSyntaxException e) {

                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // Failures use the same week-dependent name as success, through the error
                        // dispatcher.
                        Event.dispatchErrorEvent(isLocalWeek ? "room_weekstar_list_local" : "room_weekstar_list_last", ec, err);
                    }
                }, null);
    }


    /**
     * 获取直播间状态
     *
     * @roomId 房间号
     */
    public static void getLiveStreamStatus(int roomId) {
        // The reply is parsed into LiveStreamStatusRecord and forwarded as is. Failures send
        // nothing.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.LiveStream)
                        .setMethod("live/LiveStatus")
                        .addParam("roomId", "" + roomId)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        Event.dispatchCustomEvent("get_room_live_status", response);
                    }

                    @Override
                    public void onError(int ec, String err) {
                    }
                }, LiveStreamStatusRecord.class);
    }

    /**
     * 获取房间成就图标
     */
    public static void getRoomTopicInfo(String roomId) {
        // Reads the data member into RoomTopicListRecord and copies the top-level apiVersion onto
        // the record before dispatching it.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.SelterelAPI)
                        .setMethod("topic/commonapi/appinfo")
                        .addParam("roomId", "" + roomId)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(String.valueOf(response));
                                Gson gson = new Gson();
                                // getString throws JSONException when either data or apiVersion is
                                // missing, and the empty catch then drops the reply without any
                                // event.
                                RoomTopicListRecord record = gson.fromJson(jsonObj.getString("data"), RoomTopicListRecord.class);
                                if (record != null) {
                                    record.apiVersion = jsonObj.getString("apiVersion");
                                    Event.dispatchCustomEvent("action_room_achieve_topic_list", record);
                                }
                            } catch (JSONException e) {

                            }
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {

                    }
                }, null);
    }

    /**
     * 获取幸运礼物
     */
    public static void getLuckyGift() {
        // Takes no parameters. The reply is parsed into LuckyGiftRecord and cached rather than
        // sent.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.RankApi)
                        .setMethod("ranklist/GetLuckyItemIcon")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            LuckyGiftRecord record = (LuckyGiftRecord) response;
                            RoomModel.getInstance().setLuckyGiftRecord(record);
                            // The event carries no payload, so listeners must read the record from
                            // RoomModel, which is set just before.
                            Event.dispatchCustomEvent("get_lucky_gift");
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                    }
                }, LuckyGiftRecord.class);
    }


    /**
     * 获取沙发列表: the five sofa seats of the room, sent as "action_get_sofa_list".
     */
    public static void getSofaList(String roomId) {
        // Only the data member is mapped, into SiteRecord.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.YoyoAPI)
                        .setMethod("api/room/sofaList")
                        .addParam("roomId", roomId)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            try {
                                JSONObject result = new JSONObject(response.toString());
                                if (result.has("data")) {
                                    SiteRecord record = new Gson().fromJson(result.getString("data"), SiteRecord.class);
                                    Event.dispatchCustomEvent("action_get_sofa_list", record);
                                }
                            } catch (JSONException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                    }
                }, null);
    }

    /*
    抢沙发
     */
    public static void robSofa(String roomId, String num, String sofaId) {
        // roomId, num and sofaId are passed through as strings without checks, and the raw reply
        // goes to action_get_sofa_response.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.YoyoAPI)
                        .setMethod("api/room/takeSofa")
                        .addParam("roomId", roomId)
                        .addParam("num", num)
                        .addParam("sofaId", sofaId)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        Event.dispatchCustomEvent("action_get_sofa_response", response);
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // Failure sends the same event with no payload, which listeners must read
                        // as a failed attempt.
                        Event.dispatchCustomEvent("action_get_sofa_response");
                    }
                }, null);
    }


    //获取亲密度用户
    public static void getIntimateList(@NonNull String userID) {
        // The reply must hold a fans array. Each element is parsed to FriendsRecord on its own,
        // and any null result is skipped.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.MServiceSelterel)
                        .setMethod("/relationship/loyalfans")
                        .addParam("userID", userID)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response == null) return;
                        try {
                            // An empty fans array still dispatches an empty list.
                            List<FriendsRecord> result = new ArrayList<>();
                            JSONObject re = new JSONObject(response.toString());
                            JSONArray array = re.getJSONArray("fans");
                            Gson gson = new Gson();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                FriendsRecord record = gson.fromJson(item.toString(), FriendsRecord.class);
                                if (record != null) result.add(record);
                            }
                            // Any exception, such as a missing fans key, is swallowed by the catch
                            // below, so no event is sent.
                            Event.dispatchCustomEvent("action_get_friends_list", result);
                        } catch (Exception e) {
                        }
                    }
                    // Failures are ignored as well, so action_get_friends_list is only sent after
                    // a complete parse.
                    @Override
                    public void onError(int ec, String err) {
                    }
                }, null);
    }

    /**
     * 加入私密直播间，密码
     * roomid        房间id
     * pwd           密码
     */
    public static void joinPrivateRoomPassaworld(String roomid, String pwd) {
        // Sends the room id under the key roomid along with the password. A non-null reply is
        // forwarded as text.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.RoomApicdnPlu)
                        .setMethod("room/JoinPrivateRoomByPassword")
                        .addParam("roomid", roomid)
                        .addParam("pwd", pwd)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            Event.dispatchCustomEvent("action_room_private_room_pwd", response.toString());
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // Failure sends the event without a payload, which listeners must read as
                        // a rejected join.
                        Event.dispatchCustomEvent("action_room_private_room_pwd");
                    }
                }, null);
    }

    /**
     * 加入私密直播间，付费
     * roomid 房间号
     */
    public static void joinPrivateRoomReCharge(String roomid) {
        // Uses the gift host with a fixed via value of 2. A non-null reply is forwarded raw, and
        // failures send nothing.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.GiftApi)
                        .setMethod("chatroom/JoinPrivateRoomByCharges")
                        .addParam("roomid", roomid)
                        .addParam("via", "2")
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            Event.dispatchCustomEvent("action_room_private_room_pay", response);
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                    }
                }, null);
    }

}
