/*
 * Fetches rooms over HTTP. load posts the request body on a ThreadPool worker with
 * OkHttpWrapperClient and flattens the items of every entry in the response's data array into
 * RoomInfo2 objects. It then posts success or failure back through a Handler made on the calling
 * thread. A lazily created singleton serves all callers.
 */
package com.zalnera.androidphone.ui.selterel.datasource.remote;

import android.os.Handler;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.selterel.datasource.RoomListSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteRoomListSource implements RoomListSource {

    private static volatile RemoteRoomListSource instance;
    private RemoteRoomListSource() {}

    public static RemoteRoomListSource getInstance() {
        if (instance == null) {
            synchronized (RemoteRoomListSource.class) {
                if (instance == null) {
                    instance = new RemoteRoomListSource();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(final String requestBody, final RoomListCallback callback) {
        if (callback != null) {
            // Created here, on the caller's thread, so callbacks run on that thread's looper; the
            // Android Handler constructor throws when the calling thread has no looper.
            final Handler handler = new Handler();
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response response = new OkHttpWrapperClient.Builder()
                                .url("http://api.selterel.com/pptvi/cms/recommendPosition")
                                .postString(requestBody)
                                .build().execute();
                        // A null response, any status other than 200, or a null body counts as
                        // failure, and the return stops parsing.
                        if (response == null || response.code() != 200 || response.body() == null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure();
                                }
                            });
                            return;
                        }
                        JSONObject object = new JSONObject(response.body().string());
                        // getJSONArray throws when "data" or an entry's "items" is absent or not
                        // an array, and the catch below turns that into onFailure.
                        JSONArray array = object.getJSONArray("data");
                        final List<SelteRelRoomModel.RoomInfo2> infoList = new ArrayList<SelteRelRoomModel.RoomInfo2>();
                        JSONArray items;
                        // Two data entries holding 3 and 2 items yield one list of 5 rooms in
                        // response order.
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject itemObject = array.getJSONObject(i);
                            items = itemObject.getJSONArray("items");
                            for (int j = 0; j < items.length(); ++j) {
                                JSONObject item = items.getJSONObject(j);
                                SelteRelRoomModel.RoomInfo2 info = new SelteRelRoomModel.RoomInfo2();
                                // The opt getters fill absent fields with defaults instead of
                                // throwing, so one incomplete item does not fail the page; each
                                // JSON key is stored in the RoomInfo2 field exactly as mapped
                                // here.
                                info.id = item.optString("roomId");
                                info.title = item.optString("roomName");
                                info.type = item.optInt("grade");
                                info.image = item.optString("avatar");
                                info.url = item.optString("preview1");
                                info.target = item.optString("preview2");
                                info.link = item.optString("gameId");
                                info.cover = item.optString("gameName");
                                info.subtitle = item.optString("title");
                                info.count = item.optInt("followers");
                                info.status = item.optInt("views");
                                infoList.add(info);
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(infoList);
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure();
                            }
                        });
                        LogUtils.error(e.toString(), e);
                    }
                }
            });
        }
    }
}
