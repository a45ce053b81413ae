package com.selterel.follow;

import com.selterel.base.a.a.b;
import com.selterel.base.a.a.e;
import com.selterel.base.a.a.f;
import com.selterel.base.a.a.g;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;

import org.json.JSONObject;

/**
 * Sends a follow request and delivers the parsed FollowResult on the UI thread.
 */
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
    protected e createRequest(ReqParams params) {
        f form = new f();
        form.a("toUserID", params.toUserId);

        return new e.a_2()
                .b("get")
                .a(URL)
                .a(form)
                .a();
    }

    @Override
    protected void execute(com.selterel.base.a.a.a_2 task, final RespCallback callback) {
        // The base execution runs first; the listener below is then attached to the same task.
        super.execute(task, callback);

        task.a(new b() {
            @Override
            public void onFail(final Exception e) {
                notifyUI(new com.selterel.base.executor.a_2() {
                    @Override
                    public void call() {
                        // callback is not null-checked here, unlike FollowListReq.
                        callback.onFollowError(e);
                    }
                });
            }

            @Override
            public void onResponsed(g response) {
                // Parsing happens before the UI hop so the posted runnable only hands over the
                // result.
                final FollowResult result = parseResponse(response);

                notifyUI(new com.selterel.base.executor.a_2() {
                    @Override
                    public void call() {
                        callback.onGetFollowResult(result);
                    }
                });
            }
        });
    }

    @Override
    protected FollowResult parseResponse(g response) {
        FollowResult result = new FollowResult();

        // Any parse error yields a FollowResult with every field 0, which reads the same as
        // CODE_FOLLOW_SUCC.
        try {
            JSONObject jsonObject = new JSONObject(response.a());
            // optInt returns 0 for a missing or non-numeric key.
            result.setCode(jsonObject.optInt("code"));
            result.setFansCount(jsonObject.optInt("fansCount"));
            result.setFollowStatus(jsonObject.optInt("followStatus"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
