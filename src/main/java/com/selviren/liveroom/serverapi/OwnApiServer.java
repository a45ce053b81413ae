/*
 * Static entry points for follow, unfollow, jump-config and report requests. Each method builds
 * GET parameters with BaseParamHandler.Builder against HostUrls.YoyoAPI. It passes them to
 * HttpClient.callServer together with an anonymous OnServerCallback and the record type the
 * callbacks expect, then returns at once, and the result arrives later in the callback. Follow
 * results are broadcast through Event under fixed event names, while the jump-config result is
 * written into ConfigModel and steers the timer task get_room_jump_strategy.
 */
package com.selviren.liveroom.serverapi;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.AttentionRecord;
import com.selviren.liveroom.record.JumpStrategyRecord;

/**
 * 和服务器交互的类,关注,取消关注,获取跳转策略等等.
 */
public class OwnApiServer {

    /**
     * 取消关注
     */
    public static void cancelAttention(int targetId) {
        // The target id is sent as a decimal string under toUid; both outcomes are broadcast under
        // cancel_attention, so listeners tell success from failure by which Event dispatch they
        // receive.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.YoyoAPI).setMethod("api/user/unfollow")
                .addParam("toUid", "" + targetId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("cancel_attention", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("cancel_attention", code, msg);
            }
        }, AttentionRecord.class);
    }


    /**
     * 关注
     */
    public static void doAttention(int targetId, String roomId) {
        // roomId is added as given, next to the target id as toUid.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.YoyoAPI).setMethod("api/user/follow")
                .addParam("toUid", "" + targetId)
                .addParam("roomId", roomId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                // Results for the current room's host go to do_attention_host and all others to
                // do_attention, so listeners can update the host's follow state separately; with
                // no room info loaded every result lands on do_attention. Example: host userId 42
                // and targetId 42 give do_attention_host.
                if (RoomModel.getInstance().getRoomInfoRecord() != null &&
                        targetId ==RoomModel.getInstance().getRoomInfoRecord().getUserId()) {
                    Event.dispatchCustomEvent("do_attention_host", obj);
                } else {
                    Event.dispatchCustomEvent("do_attention", obj);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Same split as onOK, here by comparing both ids as decimal strings, so 42 and 42
                // still match as "42".
                if (RoomModel.getInstance().getRoomInfoRecord() != null &&
                        (targetId +"").equals("" + RoomModel.getInstance().getRoomInfoRecord().getUserId())) {
                    Event.dispatchErrorEvent("do_attention_host", code, msg);
                } else {
                    Event.dispatchErrorEvent("do_attention", code, msg);
                }
            }
        }, AttentionRecord.class);
    }

    /**
     * 跳转策略
     */
    public static void jumpStrategy() {
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.YoyoAPI).setMethod("api/room/jumpConfig")
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                // Only a non-null record with status 10000 is kept: it is stored in ConfigModel
                // and the get_room_jump_strategy task is removed. A null body, any other status or
                // a request error only calls completeOnceTask on that task, leaving ConfigModel
                // untouched and the task not removed.
                if (obj != null) {
                    JumpStrategyRecord record = (JumpStrategyRecord) obj;
                    if (record.getStatus() == 10000) {
                        ConfigModel.getInstance().setJumpStrategyRecord(record);
                        TimerManage.getInstance().removeTask("get_room_jump_strategy");
                    } else {
                        TimerManage.getInstance().completeOnceTask("get_room_jump_strategy");
                    }
                } else {
                    TimerManage.getInstance().completeOnceTask("get_room_jump_strategy");
                }
            }

            @Override
            public void onError(int code, String msg) {
                TimerManage.getInstance().completeOnceTask("get_room_jump_strategy");
            }
        }, JumpStrategyRecord.class);
    }

    /**
     * yoyo上报接口
     *
     * @param roomId  房间ID
     * @param userId  用户id
     * @param playId  播放id
     */
    public static void yoyoReport(String roomId, String userId, String playId, String views, String cost) {
        // Every argument is concatenated onto an empty string, so a null argument is sent as the
        // text null. No response type is given and both callbacks are empty, so the outcome is
        // discarded.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.YoyoAPI).setMethod("api/singer/report")
                .addParam("roomId", "" + roomId)
                .addParam("userId", "" + userId)
                .addParam("playId", "" + playId)
                .addParam("views", "" + views)
                .addParam("cost", "" + cost)
                .build(PluGetParamHandler.class), new OnServerCallback() {

            @Override
            public void onOK(Object obj) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        }, null);

    }

}
