/*
 * Sends a follow request for one target user id and turns the JSON reply into a FollowResult.
 * execute enqueues the call and, through notifyUI, reports either the parsed result or an error. A
 * reply that fails to parse takes the same error path as a network failure. parseResponse, the
 * other route, instead returns a FollowResult with all fields left at zero when parsing fails.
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

public class FollowReq extends BaseReq<FollowReq.ReqParams, FollowReq.RespCallback, FollowResult> {

    public static final String URL = "http://mservice.live.example/relationship/follow";

    public static class ReqParams extends Params {
        private int toUserId;

        public ReqParams(int toUserId) {
            this.toUserId = toUserId;
        }
    }

    public interface RespCallback extends ComCallback {
        void onGetFollowResult(FollowResult result);

        void onFollowError(Throwable err);
    }

    @Override
    protected HttpRequest createRequest(ReqParams params) {
        RequestParams form = new RequestParams();
        // The target id is sent under the key toUserID.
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
                final FollowResult result;
                try {
                    result = parseBody(response);
                } catch (Exception e) {
                    // Routing the parse exception through onFail means the callback gets
                    // onFollowError for it, so each reply ends in exactly one of the two callback
                    // methods.
                    onFail(e);
                    return;
                }

                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onGetFollowResult(result);
                    }
                });
            }
        });
    }

    @Override
    protected FollowResult parseResponse(HttpResponse response) {
        // Starts as an empty result so a parse failure returns zeros rather than null.
        FollowResult result = new FollowResult();

        try {
            result = parseBody(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private FollowResult parseBody(HttpResponse response) throws Exception {
        FollowResult result = new FollowResult();
        // The constructor throws if the body is not a JSON object. optInt then gives 0 for any
        // missing or non-numeric field, so a reply of {"code":2} yields code 2 with fansCount and
        // followStatus both 0.
        JSONObject jsonObject = new JSONObject(response.getBody());
        result.setCode(jsonObject.optInt("code"));
        result.setFansCount(jsonObject.optInt("fansCount"));
        result.setFollowStatus(jsonObject.optInt("followStatus"));
        return result;
    }
}
