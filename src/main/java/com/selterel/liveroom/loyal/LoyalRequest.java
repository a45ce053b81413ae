/*
 * Fetches a user's loyal fans with a GET request and turns the JSON reply into at most 20
 * RelationBean entries. The three BaseReq hooks delegate to buildRequest, fetchFans and parseFans.
 * fetchFans delivers either the parsed list or the failure to a RequestCallback through notifyUI.
 */
package com.selterel.liveroom.loyal;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;
import com.selterel.liveroom.model.RelationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoyalRequest extends BaseReq {

    public static String URL = "http://api.example/relationship/loyalfans";

    @Override
    protected HttpRequest createRequest(Params params) {
        return buildRequest((LoyalParams) params);
    }

    @Override
    protected void execute(Call request, ComCallback callback) {
        fetchFans(request, (RequestCallback) callback);
    }

    @Override
    protected Object parseResponse(HttpResponse response) {
        return parseFans(response);
    }

    /**
     * 构造请求
     */
    protected HttpRequest buildRequest(LoyalParams params) {
        RequestParams forms = new RequestParams();
        // The ID is sent as the userID form parameter exactly as given, with no validation here.
        forms.put("userID", params.userId);
        return new HttpRequest.Builder()
                .method("get")
                .url(URL)
                .params(forms)
                .build();
    }

    protected List<RelationBean> parseFans(HttpResponse response) {
        List<RelationBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            // A body without a fans array yields an empty list, which the caller receives as a
            // normal success.
            if (jsonObject != null && jsonObject.has("fans")) {
                JSONArray fans = jsonObject.getJSONArray("fans");
                if (fans != null) {
                    for (int i = 0; i < fans.length(); i++) {
                        RelationBean relationBean = new RelationBean();
                        JSONObject itemJson = fans.getJSONObject(i);
                        // 跳过亲密度为0的粉丝
                        if (itemJson == null || (itemJson.has("intimacy") && itemJson.getLong("intimacy") == 0)) {
                            continue;
                        }

                        // Missing fields fall back to the opt defaults: 0, false or an empty
                        // string.
                        relationBean.setUserID(itemJson.optInt("userID"));
                        relationBean.setAvatar(itemJson.optString("avatar"));
                        relationBean.setNickname(itemJson.optString("nickname"));
                        relationBean.setDomain(itemJson.optString("domain"));
                        relationBean.setCertified(itemJson.optBoolean("isCertified"));
                        relationBean.setStarsCount(itemJson.optLong("starsCount"));
                        relationBean.setFansCount(itemJson.optLong("fansCount"));
                        relationBean.setLive(itemJson.optBoolean("isLive"));
                        relationBean.setVipType(itemJson.optInt("vipType"));
                        relationBean.setFollowStatus(itemJson.optInt("followStatus"));
                        relationBean.setGrade(itemJson.optInt("grade"));
                        relationBean.setIntimacy(itemJson.optLong("intimacy"));
                        relationBean.setRoomID(itemJson.optInt("roomID"));
                        relationBean.setGameID(itemJson.optInt("gameID"));
                        list.add(relationBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error, including a non-JSON body or a non-numeric intimacy, stops the loop
            // but keeps the entries already added.
            e.printStackTrace();
        }
        // Keeps the first 20 entries in server order; for example, 25 kept entries become items 0
        // to 19. The copy detaches the result from the subList view of the full list.
        if (list.size() > 20)
            return new ArrayList<>(list.subList(0, 20));

        return list;
    }

    protected void fetchFans(Call request, final RequestCallback callback) {
        super.execute(request, callback);

        request.enqueue(new Callback() {
            @Override
            public void onFail(final Exception e) {
                // Both outcomes reach the callback only through notifyUI tasks; a parse failure
                // still arrives as onLoadSucceeded with a partial or empty list.
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onLoadFailed(e);
                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse response) {

                // Parsing runs inside the response callback before the hand-off, so the UI task
                // only delivers the finished list.
                final List<RelationBean> list = parseFans(response);

                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onLoadSucceeded(list);
                    }
                });
            }
        });
    }


    public interface RequestCallback extends ComCallback {

        void onLoadFailed(Exception e);

        void onLoadSucceeded(List<RelationBean> result);
    }

    public static class LoyalParams extends Params {

        public String userId;

        public LoyalParams(String userId) {
            this.userId = userId;
        }
    }

}
