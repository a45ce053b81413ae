/*
 * Joins a chat room by room id. createRequest sends a GET with the id in the query, execute
 * enqueues the call and posts the outcome to JoinRoomCallback through notifyUI, and parseResponse
 * fills a JoinRoomBean from the JSON body. A transport failure reaches onFailJoinRoom with no
 * exception detail. Any HTTP response, even one that fails to parse, reaches onSuccessJoinRoom.
 */
package com.selterel.liveroom.model;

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

public class JoinRoomReq extends BaseReq<JoinRoomReq.ReqParams, JoinRoomReq.JoinRoomCallback, JoinRoomBean> {

    public static class ReqParams extends Params {
        private int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    private static final String URL = "http://mbtga.streamsite.example/chatroom/joinroom";
    /**
     * onFailJoinRoom takes no argument, so the exception from the HTTP client is not passed on to
     * the listener.
     */
    public interface JoinRoomCallback extends ComCallback {
        void onSuccessJoinRoom(JoinRoomBean joinRoomBean);
        void onFailJoinRoom();
    }

    @Override
    protected HttpRequest createRequest(ReqParams params) {
        RequestParams queryParams = new RequestParams();
        queryParams.put("roomId", params.getRoomId());
        return new HttpRequest.Builder()
                .method("get")
                .url(URL)
                .params(queryParams)
                .build();
    }

    @Override
    protected void execute(Call req, final JoinRoomCallback callback) {
        super.execute(req, callback);
        req.enqueue(new Callback() {
            @Override
            public void onFail(final Exception e) {
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onFailJoinRoom();
                        }
                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse resp) {
                // parseResponse returns a bean on every path, so the success callback fires even
                // when the body is not valid JSON. In that case the bean only carries defaults,
                // such as success false.
                final JoinRoomBean joinRoomBean = parseResponse(resp);
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onSuccessJoinRoom(joinRoomBean);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected JoinRoomBean parseResponse(HttpResponse resp) {
        // The bean is created before the null check, so a null response still yields an empty bean
        // rather than null.
        JoinRoomBean bean = new JoinRoomBean();
        if (resp != null) {
            try {
                JSONObject root = new JSONObject(resp.getBody());
                bean.setForbidbarrage(root.optInt("forbidbarrage"));
                bean.setServertime(root.optInt("servertime"));
                bean.setSuccess(root.optBoolean("success"));
                bean.setOnline(root.optInt("online"));
                bean.setGroup(root.optString("group"));
                bean.setChattype(root.optString("chattype"));
                bean.setServerdomain(root.optString("serverdomain"));
                // getString throws when "serverport" is missing, unlike the opt calls above, and
                // that ends the try block. For example, a reply without serverport keeps the first
                // seven fields, but getMission() returns null.
                bean.setServerport(root.getString("serverport"));

                JoinRoomBean.MissionBean missionBean = new JoinRoomBean.MissionBean();
                // optJSONObject returns null when "mission" is absent or not an object. The next
                // line then throws inside the try, so mission stays null on the returned bean.
                JSONObject mission = root.optJSONObject("mission");
                missionBean.setStage(mission.optInt("stage"));
                missionBean.setTime(mission.optLong("time"));
                bean.setMission(missionBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }
}
