/*
 * Sends an unfollow request for one target user id and parses the JSON reply into a FollowResult
 * whose code is read against the CODE_UNFOLLOW_* values. Unlike FollowReq, parseResponse turns an
 * unparseable reply into null. execute reports that null through onFollowError, the same method
 * network failures reach. Both outcomes are delivered through notifyUI.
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

public class UnFollowReq extends BaseReq<UnFollowReq.ReqParams, UnFollowReq.RespCallback, FollowResult> {

    public static final String URL = "http://mservice.live.example/relationship/unfollow";

    public static class ReqParams extends Params {
        private int toUserId;

        public ReqParams(int toUserId) {
            this.toUserId = toUserId;
        }
    }

    public interface RespCallback extends ComCallback {
        /**
         * Has the same method names as FollowReq.RespCallback but is a separate interface, so a
         * listener for both requests must implement each one.
         */
        void onGetFollowResult(FollowResult result);
        void onFollowError(Throwable err);
    }

    @Override
    protected HttpRequest createRequest(ReqParams params) {
        RequestParams form = new RequestParams();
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
                        callback.onFollowError(e);
                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse response) {
                // parseResponse may return null here; the check happens inside the UI task below.
                final FollowResult result = parseResponse(response);

                notifyUI(new Task() {
                    @Override
                    public void call() {
                        if (result == null) {
                            callback.onFollowError(new Exception("Unreadable unfollow response"));
                            return;
                        }
                        callback.onGetFollowResult(result);
                    }
                });
            }
        });
    }

    @Override
    protected FollowResult parseResponse(HttpResponse response) {
        FollowResult result = new FollowResult();

        // Any parse error yields null, so it is not read as CODE_UNFOLLOW_SUCC.
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            // A JSON object lacking "code" gives 0 here, the same value as CODE_UNFOLLOW_SUCC;
            // only a body that is not a JSON object reaches the catch.
            result.setCode(jsonObject.optInt("code"));
            result.setFansCount(jsonObject.optInt("fansCount"));
            result.setFollowStatus(jsonObject.optInt("followStatus"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
