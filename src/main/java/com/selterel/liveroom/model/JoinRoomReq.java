package com.selterel.liveroom.model;

import com.selterel.base.a.a.a_2;
import com.selterel.base.a.a.b;
import com.selterel.base.a.a.e;
import com.selterel.base.a.a.f;
import com.selterel.base.a.a.g;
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
    public interface JoinRoomCallback extends ComCallback {
        void onSuccessJoinRoom(JoinRoomBean joinRoomBean);
        /**
         * Failure carries no exception; the cause is not passed on.
         */
        void onFailJoinRoom();
    }

    @Override
    protected e createRequest(ReqParams params) {
        f queryParams = new f();
        queryParams.a("roomId", params.getRoomId());
        return new e.a_2()
                .b("get")
                .a(URL)
                .a(queryParams)
                .a();
    }

    @Override
    protected void execute(a_2 req, final JoinRoomCallback callback) {
        super.execute(req, callback);
        req.a(new b() {
            @Override
            public void onFail(final Exception e) {
                notifyUI(new com.selterel.base.executor.a_2() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onFailJoinRoom();
                        }
                    }
                });
            }

            @Override
            public void onResponsed(g resp) {
                // A parsed bean is always reported as a successful join, even when its success
                // flag is false; callers must check isSuccess themselves.
                final JoinRoomBean joinRoomBean = parseResponse(resp);
                notifyUI(new com.selterel.base.executor.a_2() {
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
    protected JoinRoomBean parseResponse(g resp) {
        // A null response yields an empty bean rather than null.
        JoinRoomBean bean = new JoinRoomBean();
        if (resp != null) {
            try {
                JSONObject root = new JSONObject(resp.a());
                bean.setForbidbarrage(root.optInt("forbidbarrage"));
                bean.setServertime(root.optInt("servertime"));
                bean.setSuccess(root.optBoolean("success"));
                bean.setOnline(root.optInt("online"));
                bean.setGroup(root.optString("group"));
                bean.setChattype(root.optString("chattype"));
                bean.setServerdomain(root.optString("serverdomain"));
                // Unlike the other keys, a missing serverport throws and stops parsing, so mission
                // is then left null.
                bean.setServerport(root.getString("serverport"));

                JoinRoomBean.MissionBean missionBean = new JoinRoomBean.MissionBean();
                // If mission is absent this is null and the next line throws; the exception is
                // caught, leaving mission unset on the bean.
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
