/*
 * Repeatedly fetches one page of a room's online users. createRequest builds a GET request with
 * roomId, pageIndex and pageSize. execute calls the base execute, then schedule runs a loop on a
 * new single-thread executor that enqueues the request, sleeps for refreshInterval and repeats.
 * Responses are parsed into OnlineUser lists, medal data included when present, and handed to the
 * callback through notifyUI. cancel shuts the executor down, which interrupts the sleep and ends
 * the loop.
 */
package com.selterel.onlinelist;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;
import com.selterel.basedomain.entity.MedalBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineListRequest extends BaseReq {
    /**
     * Holds at most one polling loop; it is replaced on each schedule and set to null on cancel.
     */
    private ExecutorService executor;
    /**
     * Pause between fetches in milliseconds, fixed for each startPolling call.
     */
    private long refreshInterval;

    private void schedule(Runnable pollAction) {
        if (null != executor) {
            // shutdownNow interrupts any earlier loop, so only one loop keeps polling.
            executor.shutdownNow();
        }
        // A new executor is needed because a shut-down executor takes no more tasks; execute
        // starts the loop at once, with no delay.
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(pollAction);
    }

    private void fetchList(Call request, final OnlineListCallback callback) {
        request.enqueue(new Callback() {
            @Override
            public void onResponsed(HttpResponse response) {
                // Parsing is done before notifyUI, so the callback receives a finished list.
                final List<OnlineUser> list = parseList(response);
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onListLoaded(list);
                    }
                });
            }

            @Override
            public void onFail(Exception error) {

            }
        });
    }

    protected HttpRequest buildListRequest(OnlineListParams params) {
        RequestParams param = new RequestParams();
        param.put("roomId", params.roomId);
        param.put("pageIndex", params.pageIndex);
        param.put("pageSize", params.pageSize);
        return new HttpRequest.Builder().method("get")
                .url("http://mobile.example/room/online_list")
                .params(param)
                .build();
    }

    protected List<OnlineUser> parseList(HttpResponse response) {
        List<OnlineUser> list = new ArrayList<>();
        // Any exception while parsing ends it and returns the users added so far, possibly none.
        try {
            JSONObject root = new JSONObject(response.getBody());
            // A missing or non-array data field gives an empty list.
            JSONArray arrayList = root.optJSONArray("data");
            if (arrayList != null) {
                for (int i = 0; i < arrayList.length(); ++i) {
                    OnlineUser user = new OnlineUser();
                    JSONObject obj = arrayList.getJSONObject(i);
                    // A "medal" that is not an object, null included, is skipped and leaves the
                    // user without a medal.
                    if (obj.has("medal")) {
                        JSONObject medalMap = obj.optJSONObject("medal");
                        if (medalMap != null) {
                            MedalBean medal = new MedalBean();
                            // Each medal field is set only when its key is present; getInt and
                            // getString throw on values they cannot convert, which ends the whole
                            // parse.
                            if (medalMap.has("roomid")) {
                                medal.setRoomId(medalMap.getInt("roomid"));
                            }
                            if (medalMap.has("domain")) {
                                medal.setDomain(medalMap.getString("domain"));
                            }
                            if (medalMap.has("fan")) {
                                medal.setFan(medalMap.getInt("fan"));
                            }
                            if (medalMap.has("level")) {
                                medal.setLevel(medalMap.getInt("level"));
                            }
                            if (medalMap.has("name")) {
                                medal.setName(medalMap.getString("name"));
                            }
                            user.setMedal(medal);
                        }
                    }
                    // The opt getters fall back to 0, an empty string or false for missing keys,
                    // so absent user fields never stop the parse.
                    user.setUserId(obj.optInt("UserId"));
                    user.setUsername(obj.optString("Username"));
                    user.setGrade(obj.optInt("Grade"));
                    user.setNewGrade(obj.optInt("NewGrade"));
                    user.setAvatar(obj.optString("Avatar"));
                    user.setVipType(obj.optInt("VipType"));
                    user.setAdmin(obj.optBoolean("IsAdmin"));
                    user.setHost(obj.optBoolean("isHost"));
                    user.setJoinTime(obj.optLong("JoinTime"));
                    user.setGuardInfo(obj.optInt("GuradInfo"));
                    list.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    protected void startPolling(final Call request, final OnlineListCallback callback) {
        super.execute(request, callback);
        // The cast assumes params holds an OnlineListParams.
        long interval = ((OnlineListParams) params).interval;
        // Zero or a negative interval falls back to 30000 ms; for example, the default 0 in
        // OnlineListParams gives a 30-second refresh.
        this.refreshInterval = interval <= 0 ? 30 * 1000 : interval;
        schedule(new Runnable() {
            @Override
            public void run() {
                // Fetches once right away and then once per interval; the loop checks no cancel
                // flag and ends only when its thread is interrupted.
                while (true) {
                    fetchList(request, callback);
                    try {
                        Thread.sleep(refreshInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The break is needed, because without it an interrupt from shutdownNow
                        // would not stop the loop.
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Base cancel runs first, then the executor is shut down and set to null, so a later
        // schedule starts with none running.
        super.cancel();
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
    }

    @Override
    protected HttpRequest createRequest(Params params) {
        return buildListRequest((OnlineListParams) params);
    }

    @Override
    protected void execute(Call request, ComCallback callback) {
        // The cast requires callers to pass an OnlineListCallback.
        startPolling(request, (OnlineListCallback) callback);
    }

    @Override
    protected Object parseResponse(HttpResponse response) {
        return parseList(response);
    }

    public interface OnlineListCallback extends ComCallback {
        void onListLoaded(List<OnlineUser> list);
    }

    public static class OnlineListParams extends Params {
        public int roomId;
        /**
         * The defaults ask for the first page with six users.
         */
        public int pageIndex = 0, pageSize = 6;
        /**
         * Milliseconds between polls; 0 or less means 30 seconds.
         */
        public long interval;

        public OnlineListParams(int roomId) {
            this.roomId = roomId;
        }
    }
}
