/*
 * Polls a room's online user count. createRequest builds a GET request carrying the room id and
 * seeds onlineCount from lastCount. execute calls the base execute, then starts a task that waits
 * in 30-second steps until the elapsed time reaches a limit picked from the latest count, sends
 * another request, and repeats until cancelled. Each response is parsed, stored back into
 * onlineCount so the next wait adapts, and handed to the callback through notifyUI.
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

import org.json.JSONObject;

public class OnlineCountRequest extends BaseReq {
    private int onlineCount; //直播间当前实时在线人数

    private long elapsedMillis = 0;  //轮询超时的时间计数

    /**
     * Blocks in 30-second sleeps, adding 30000 to elapsedMillis each time, until it reaches
     * getPollLimit(), then resets it and returns true; it returns false if cancellation is seen
     * first. Example: with a limit of 90000 it sleeps three times (0, 30000, 60000, then 90000)
     * before returning true. The limit is read again on each pass, so a new count can change it
     * mid-wait.
     */
    private boolean pollAtLimit() {
        //当前时间超过轮询最大限制
        boolean atLimit = false;
        while (!isCancel()) {
            if (elapsedMillis >= getPollLimit()) {   //已经超过当前最大轮询时间的限制
                elapsedMillis = 0;
                atLimit = true;
                break;
            } else {
                elapsedMillis += 30 * 1000;
                try {
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the wait only when the request has been cancelled;
                    // otherwise sleeping goes on.
                    if (isCancel()) {
                        break;
                    }
                }
            }
        }
        return atLimit;
    }

    /**
     * 直播间在线人数越多，在线人数轮询的间隔越大
     */
    private long getPollLimit() {
        // Example: 500 users wait 30 s, 5000 wait 90 s, 20000 wait 150 s; exactly 1000 and 10000
        // fall into the higher band.
        if (onlineCount < 1000) {
            return 30 * 1000;
        } else if (onlineCount < 10000) {
            return 90 * 1000;
        } else {
            return 150 * 1000;
        }
    }

    private void requestOnlineCount(Call request, final OnlineCountCallback callback) {
        request.enqueue(new Callback() {
            @Override
            public void onResponsed(HttpResponse response) {
                final int onlineCount = parseCount(response);
                // Stored on the outer request so the next getPollLimit call uses the fresh count.
                OnlineCountRequest.this.onlineCount = onlineCount;
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onGetOnlineCount(onlineCount);
                    }
                });

            }

            @Override
            public void onFail(Exception error) {

            }
        });
    }

    protected HttpRequest buildCountRequest(OnlineCountParams params) {
        // Seeding with the caller's last known count lets the first wait use the right band before
        // any response has arrived.
        this.onlineCount = params.lastCount;
        RequestParams param = new RequestParams();
        param.put("roomId", params.roomId);
        return new HttpRequest.Builder().method("get").url("http://roomapi.example/room/GetOnline").params(param).build();
    }

    protected Integer parseCount(HttpResponse response) {
        String json = response.getBody();
        int count = 0;
        // A null body, a missing result key or a parse error all give 0.
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object != null && object.has("result")) {
                    count = object.getInt("result");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    protected void startPolling(final Call request, final OnlineCountCallback callback) {
        // Hands the request to the base execute before polling starts; requestOnlineCount first
        // runs only after one full wait.
        super.execute(request, callback);
        // This one-argument execute(Task) is a different overload from execute(Call, ComCallback),
        // so it does not recurse into startPolling.
        execute(new Task() {
            @Override
            public void call() {
                //pollAtLimit结束且未取消时，代表已经超过指定时间的限制，请求一次并重新开始计时
                while (!isCancel() && OnlineCountRequest.this.pollAtLimit()) {
                    requestOnlineCount(request, callback);
                }
            }
        });
    }

    @Override
    protected HttpRequest createRequest(Params params) {
        return buildCountRequest((OnlineCountParams) params);
    }

    @Override
    protected void execute(Call request, ComCallback callback) {
        // The cast requires callers to pass an OnlineCountCallback.
        startPolling(request, (OnlineCountCallback) callback);
    }

    @Override
    protected Object parseResponse(HttpResponse response) {
        return parseCount(response);
    }

    public static class OnlineCountParams extends Params {
        /**
         * Last count known to the caller; it picks the length of the first poll wait.
         */
        public int lastCount;
        public int roomId;

        public OnlineCountParams(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface OnlineCountCallback extends ComCallback {
        void onGetOnlineCount(int onlineCount);
    }
}
