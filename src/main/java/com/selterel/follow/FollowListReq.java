/*
 * Fetches one page of the current user's follow list as raw response text. Before the request is
 * sent, the background task fills in uid from the signed-in account. If the account has none, it
 * asks a uid request and writes that answer back to the account. createRequest reads uid, so it
 * must run after the task has set it. The text, or a failure when it is empty, reaches the
 * callback through notifyUI.
 */
package com.selterel.follow;

import android.text.TextUtils;

import com.selterel.accountauth.AccountComponent;
import com.selterel.accountauth.model.PptvUidReq;
import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.Params;
import com.selterel.base.net.RawDataCallback;

public class FollowListReq extends BaseReq<FollowListReq.FollowParams, RawDataCallback, String> {

    public static final String URL = "http://api.live.example/pptvi/follows";
    /**
     * Kept across calls: once positive it is reused as is, while zero or less triggers a fresh
     * lookup on the next execute.
     */
    private int uid;

    private PptvUidReq getPptvuidReq = new PptvUidReq();

    public FollowListReq() {
        getPptvuidReq.setParams(new Params());
    }

    public static class FollowParams extends Params {
        int start_index;
        int max_results;

        public int getMax_results() {
            return max_results;
        }

        public int getStart_index() {
            return start_index;
        }

        public void setMax_results(int max_results) {
            this.max_results = max_results;
        }

        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }
    }

    @Override
    protected HttpRequest createRequest(FollowParams params) {
        RequestParams form = new RequestParams();
        // Sends whatever uid holds at this point; if both lookups came back without a positive id,
        // a non-positive value is sent.
        form.put("uid", uid);
        // Paging comes straight from the caller's FollowParams; both fields default to 0 when
        // never set.
        form.put("start-index", params.getStart_index());
        form.put("max-results", params.getMax_results());

        return new HttpRequest.Builder()
                .method("GET")
                .url(URL)
                .params(form)
                .build();
    }

    @Override
    protected void execute(final Call task, final RawDataCallback callback) {
        execute(new Task() {
            @Override
            public void call() {
                // Resolve the user id from the account, falling back to the PPTV uid request
                if (uid <= 0) {
                    int userId = AccountComponent.getInstance().getAuthUserInfo().getUid();

                    if (userId <= 0) {
                        Object pptvuidResult = getPptvuidReq.execute(3);
                        if (pptvuidResult != null) {
                            // The uid request's result is cast to Integer, so it must return an
                            // Integer here. Storing it on the account lets later requests skip
                            // this lookup.
                            userId = (Integer) pptvuidResult;

                            AccountComponent.getInstance().getAuthUserInfo().setUid(userId);
                        }
                    }

                    uid = userId;
                }

                final String data = execute(3);

                notifyUI(new Task() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            // A null or empty body is reported through onGetRawDataFail with a
                            // NullPointerException instead of being passed on as data.
                            if (!TextUtils.isEmpty(data)) {
                                callback.onGetRawData(data);
                            } else {
                                callback.onGetRawDataFail(new NullPointerException());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String parseResponse(HttpResponse response) {
        String data = null;

        try {
            data = response.getBody();
        } catch (Exception e) {
            e.printStackTrace();

            data = super.parseResponse(response);
        }

        return data;
    }
}
