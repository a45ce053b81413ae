/*
 * Asks the server for the follow state between a from user and a to user and parses it into a
 * FollowStat. execute enqueues the call and parses each reply before posting to the UI thread with
 * notifyUI. A parsed stat goes to onGetFollowStat. A null parse result or a failed call goes to
 * onGetFollowStatError.
 */
package com.selterel.follow;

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

public class FollowStatReq extends BaseReq<FollowStatReq.ReqParams, FollowStatReq.RespCallback, FollowStat> {

    public static final String URL = "http://mservice.live.example/relationship/stat";

    public static class ReqParams extends Params {
        /**
         * Public fields, read directly by createRequest and sent under the keys fromUserID and
         * toUserID.
         */
        public int fromUserId;
        public int toUserId;

        public ReqParams(int fromUserId, int toUserId) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
        }
    }

    public interface RespCallback extends ComCallback {
        void onGetFollowStat(FollowStat followStat);
        void onGetFollowStatError(Throwable err);
    }

    @Override
    protected HttpRequest createRequest(ReqParams params) {
        RequestParams form = new RequestParams();
        form.put("fromUserID", params.fromUserId);
        form.put("toUserID", params.toUserId);

        return new HttpRequest.Builder()
                .method("get")
                .url(URL)
                .params(form)
                .build();
    }

    @Override
    protected void execute(Call task, final RespCallback callback) {
        super.execute(task, callback);

        task.enqueue(new Callback() {
            @Override
            public void onFail(final Exception e) {
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        // Network failures and unreadable replies both end here, so callers handle
                        // a single error method.
                        callback.onGetFollowStatError(e);
                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse response) {
                // Parsing runs here, before notifyUI, so only the finished FollowStat or null is
                // handed to the UI task.
                final FollowStat stat = parseResponse(response);

                notifyUI(new Task() {
                    @Override
                    public void call() {
                        // Checked inside the UI task so that a null parse result is turned into an
                        // error instead of reaching onGetFollowStat.
                        if (stat == null) {
                            callback.onGetFollowStatError(new Exception("Unreadable follow state response"));
                            return;
                        }
                        callback.onGetFollowStat(stat);
                    }
                });
            }
        });
    }

    @Override
    protected FollowStat parseResponse(HttpResponse response) {
        // Any parse error yields null, so it is not read as a real state of not followed.
        FollowStat followStat = new FollowStat();
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());

            followStat.setFansCount(jsonObject.optInt("fansCount"));
            // optBoolean gives false when isFollow is missing or not a boolean, so a JSON object
            // without the key still reads as not followed. Only a body that is not a JSON object
            // reaches the catch.
            followStat.setIsFollow(jsonObject.optBoolean("isFollow"));
            followStat.setStarsCount(jsonObject.optInt("starsCount"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return followStat;
    }
}
