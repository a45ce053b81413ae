/*
 * Fetches configuration from the config service and stores the results in ConfigModel or
 * RoomModel. Two of the calls report their outcome to TimerManage under a task key. On success the
 * task is removed; on failure only the current run is marked complete, and the task stays
 * registered. Results are also announced through Event, after the model has been updated, so other
 * parts can react.
 */
package com.selviren.liveroom.serverapi;

import com.google.gson.reflect.TypeToken;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.GiftStrategyRecord;
import com.selviren.liveroom.record.VipConfigRecord;

import java.util.List;

public class ConfigServer {
    /**
     * Loads every gift definition. The TypeToken keeps the List element type, which a plain class
     * literal would lose to erasure, so Gson can build GiftConfigRecord items.
     */
    public static void getAllGiftConfig() {
        HttpClient.callServer(new BaseParamHandler.Builder()
                .baseUrl(HostUrls.ConfigApi)
                .setMethod("item/getallitems")
                .build(PluGetParamHandler.class), new OnServerCallback<List<GiftConfigRecord>>() {
            @Override
            public void onError(int errorCode, String msg) {
                TimerManage.getInstance().completeOnceTask("get_gift_config");
            }

            @Override
            public void onOK(List<GiftConfigRecord> o) {
                ConfigModel.getInstance().setGiftConfigs(o);
                // Uses the same key as the error branch; both outcomes must use one key to reach
                // the same timer task.
                TimerManage.getInstance().removeTask("get_gift_config");
            }
        }, new TypeToken<List<GiftConfigRecord>>() {
        }.getType());
    }

    public static void getVipResConfig() {
        HttpClient.callServer(new BaseParamHandler.Builder()
                .baseUrl(HostUrls.ConfigApi)
                .setMethod("config/getvipres")
                .build(PluGetParamHandler.class), new OnServerCallback<VipConfigRecord>() {
            @Override
            public void onError(int errorCode, String msg) {
                TimerManage.getInstance().completeOnceTask("get_vip_config");
            }

            @Override
            public void onOK(VipConfigRecord o) {
                ConfigModel.getInstance().setVipConfigs(o);
                // Dispatched after the model is set, so listeners find the new config both in the
                // payload and in ConfigModel.
                Event.dispatchCustomEvent("config_vip", o);
                TimerManage.getInstance().removeTask("get_vip_config");
            }
        }, VipConfigRecord.class);
    }

    /**
     * Loads the gift strategies for one room, sending roomId as its decimal string. Failures are
     * ignored, so whatever strategy RoomModel already held stays in place.
     */
    public static void getRoomGiftConfig(int roomId) {
        HttpClient.callServer(new BaseParamHandler.Builder()
                .baseUrl(HostUrls.ConfigApi)
                .setMethod("item/getitemconfigsV2")
                .addParam("roomId", roomId + "")
                .build(PluGetParamHandler.class), new OnServerCallback<List<GiftStrategyRecord>>() {
            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onOK(List<GiftStrategyRecord> o) {
                RoomModel.getInstance().setGiftStrategy(o);
                // The event carries no payload, so listeners must read the list from RoomModel;
                // that is why the list is stored first.
                Event.dispatchCustomEvent("get_room_gift_strategy_ok");
            }
        }, new TypeToken<List<GiftStrategyRecord>>() {
        }.getType());
    }

}
