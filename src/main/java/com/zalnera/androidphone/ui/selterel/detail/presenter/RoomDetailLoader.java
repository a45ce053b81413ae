/*
 * Loads one room's details over HTTP on a background thread and delivers the result on the thread
 * that first called loadRoomDetail, through a Handler. Each request is numbered with requestId;
 * the handler drops any reply whose number is no longer the latest, so only the newest load
 * reaches the listener. Parsed rooms with a non-positive cid count as no data. The handler is
 * created on the first load with the calling thread's Looper, so loads must start on a Looper
 * thread such as the UI thread.
 */
package com.zalnera.androidphone.ui.selterel.detail.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.selterel.detail.model.RoomInfo2;

import org.json.JSONObject;

@UiThread
public class RoomDetailLoader {
    private final RoomDetailListener listener;
    private ResultHandler handler;
    /**
     * Incremented on each load and compared inside handleMessage; both run on the same thread, so
     * no locking is needed.
     */
    private int requestId;

    public interface RoomDetailListener {
        void onRoomLoaded(@NonNull RoomInfo2 room);
        void onNoData();
    }

    public RoomDetailLoader(RoomDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for empty input, a code other than 200, a missing "data" object or any parse
     * exception. Missing fields take opt* defaults (0 or ""), so {"code":200,"data":{}} yields a
     * room with cid 0.
     */
    private RoomInfo2 parseRoomDetail(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                int code = object.optInt("code");
                if (200 == code) {
                    RoomInfo2 roomInfo2 = new RoomInfo2();
                    roomInfo2.code = code;
                    roomInfo2.msg = object.optString("msg");
                    JSONObject jsonData = object.optJSONObject("data");
                    if (jsonData != null) {
                        roomInfo2.id = jsonData.optString("id");
                        roomInfo2.selterelId = jsonData.optInt("longzhuid");
                        roomInfo2.title = jsonData.optString("title");
                        roomInfo2.image = jsonData.optString("image");
                        roomInfo2.imageType = jsonData.optInt("imagetype");
                        roomInfo2.url = jsonData.optString("url");
                        roomInfo2.categoryId = jsonData.optString("categoryid");
                        roomInfo2.startTime = jsonData.optLong("starttime");
                        roomInfo2.onlineCount = jsonData.optInt("onlinecount");
                        roomInfo2.source = jsonData.optInt("source");
                        roomInfo2.cid = jsonData.optLong("cid");
                        roomInfo2.type = jsonData.optInt("type");
                        roomInfo2.roomCounts = jsonData.optInt("roomcounts");
                        roomInfo2.target = jsonData.optString("target");
                        roomInfo2.link = jsonData.optString("link");
                        return roomInfo2;
                    }
                }
            } catch (Exception e) {
                LogUtils.error("parse room detail error");
            }
        }
        return null;
    }

    public void loadRoomDetail(final int roomId) {
        if (handler == null) {
            handler = new ResultHandler();
        }
        // For example, two quick loads get ids 1 and 2; when the reply tagged 1 arrives, requestId
        // is already 2, so it is dropped.
        final int id = ++requestId;
        new Thread("RoomDetailTask") {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // The worker tags the message with its captured id; what is set to 1 for a parsed
                // room and 2 for any failure.
                msg.arg1 = id;
                Bundle bundle = new Bundle();
                // The room id is sent as the string query parameter "id".
                bundle.putString("id", roomId + "");
                String url = "http://isliving.api.videoapp.example/room/v1/selterel/detail";
                try {
                    String data = HttpUtils.httpGets(url, bundle).getData();
                    RoomInfo2 roomInfo = parseRoomDetail(data);
                    if (roomInfo != null) {
                        msg.what = 1;
                        msg.obj = roomInfo;
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.error("load room detail error");
                }
                // Reached when parsing returns null or the request throws, so the listener still
                // receives onNoData.
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Responses from outdated requests are ignored
            if (msg == null || msg.arg1 != requestId) {
                return;
            }
            switch (msg.what) {
                case 1:
                    RoomInfo2 room = (RoomInfo2) msg.obj;
                    // Even a parsed room goes to onNoData when its cid is not positive, for
                    // example when "cid" was missing from the response.
                    if (room == null || room.cid <= 0) {
                        listener.onNoData();
                    } else {
                        listener.onRoomLoaded(room);
                    }
                    break;
                case 2:
                    listener.onNoData();
                    break;

                default:
                    break;
            }
        }
    }
}
