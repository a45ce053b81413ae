/*
 * Fetches a room's status by room id with a GET request and turns the JSON reply into a
 * LiveRoomInfoBean. createRequest builds the query, and execute enqueues the call. On the HTTP
 * client's callback, execute wraps the outcome in a Task handed to notifyUI, and that task invokes
 * LiveRoomCallback. parseResponse takes the body and parseJson maps it field by field with opt
 * getters, so missing keys become 0, false or empty strings rather than errors. The nested
 * BaseRoomInfo and Broadcast objects, and Broadcast's Channels array, are copied into their own
 * bean types.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLiveRoomInfoReq extends BaseReq<GetLiveRoomInfoReq.ReqParams, GetLiveRoomInfoReq.LiveRoomCallback, LiveRoomInfoBean> {

    /**
     * Carries only the room id, which createRequest sends as the "roomId" query parameter.
     */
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

    public static final String URL = "http://roomapicdn.streamsite.example/room/RoomAppStatusV2";

    /**
     * onFail receives the exception from the HTTP client and onResponse receives the parsed bean;
     * both run inside a Task passed to notifyUI.
     */
    public interface LiveRoomCallback extends ComCallback {

        void onFail(Exception ex);

        void onResponse(LiveRoomInfoBean response);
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
    protected void execute(Call req, final LiveRoomCallback callback) {
        // super.execute runs before enqueue, so the base class sees the call and callback before
        // the request is sent.
        super.execute(req, callback);
        req.enqueue(new Callback() {
            @Override
            public void onFail(final Exception e) {
                // Failure is delivered through notifyUI rather than directly on the HTTP
                // callback's thread; the null check lets the request run without a listener.
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse resp) {
                // Parsing runs before notifyUI, so the UI task only receives the finished bean.
                // parseJson returns a bean on every path, so onResponse is called even when the
                // body could not be parsed.
                final LiveRoomInfoBean liveRoomInfoBean = parseResponse(resp);
                try {
                    // Thread.sleep is static and pauses whichever thread delivers the response for
                    // 300 ms before the result is posted; if that thread is interrupted, the trace
                    // is printed and delivery still goes ahead.
                    Thread.currentThread();
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onResponse(liveRoomInfoBean);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected LiveRoomInfoBean parseResponse(HttpResponse resp) {
        String response = resp.getBody();
        return parseJson(response);
    }

    /**
     * Any exception inside the try is caught and the bean is returned as filled so far, for
     * example on malformed JSON or on a Channels entry that is not an object (ClassCastException).
     * For example, if the second channel is a plain string, the top-level fields and BaseRoomInfo
     * are already set, but setChannels and setBroadcast are never reached.
     */
    private LiveRoomInfoBean parseJson(String response) {
        LiveRoomInfoBean liveRoomInfoBean = new LiveRoomInfoBean();
        try {
            JSONObject jsonObject = new JSONObject(response);
            liveRoomInfoBean.setCityId(jsonObject.optInt("CityId"));
            liveRoomInfoBean.setFlowerCount(jsonObject.optInt("FlowerCount"));
            liveRoomInfoBean.setOnlineCount(jsonObject.optInt("OnlineCount"));
            liveRoomInfoBean.setIsBroadcasting(jsonObject.optBoolean("IsBroadcasting"));
            liveRoomInfoBean.setVid(jsonObject.optString("Vid"));
            liveRoomInfoBean.setCollegeId(jsonObject.optInt("CollegeId"));
            liveRoomInfoBean.setContribution(jsonObject.optInt("Contribution"));
            liveRoomInfoBean.setAppChatStatus(jsonObject.optInt("AppChatStatus"));
            liveRoomInfoBean.setRoomGrade(jsonObject.optInt("RoomGrade"));
            liveRoomInfoBean.setRoomScreenshot(jsonObject.optString("RoomScreenshot"));

            // optJSONObject yields null when BaseRoomInfo is absent or not an object. An empty
            // BaseRoomInfoBean is still attached, so as long as parsing gets this far, callers get
            // a non-null object with default fields.
            JSONObject baseRoomInfo = jsonObject.optJSONObject("BaseRoomInfo");
            LiveRoomInfoBean.BaseRoomInfoBean baseRoomInfoBean = new LiveRoomInfoBean.BaseRoomInfoBean();
            if (baseRoomInfo != null) {
                baseRoomInfoBean.setName(baseRoomInfo.optString("Name"));
                baseRoomInfoBean.setAvatar(baseRoomInfo.optString("Avatar"));
                baseRoomInfoBean.setDomain(baseRoomInfo.optString("Domain"));
                baseRoomInfoBean.setGame(baseRoomInfo.optInt("Game"));
                baseRoomInfoBean.setGameName(baseRoomInfo.optString("GameName"));
                baseRoomInfoBean.setUserId(baseRoomInfo.optInt("UserId"));
                baseRoomInfoBean.setUserTitle(baseRoomInfo.optString("UserTitle"));
                baseRoomInfoBean.setDesc(baseRoomInfo.optString("Desc"));
                baseRoomInfoBean.setType(baseRoomInfo.optInt("Type"));
                baseRoomInfoBean.setAnchorCertification(baseRoomInfo.optString("AnchorCertification"));
                baseRoomInfoBean.setAnchorCategory(baseRoomInfo.optInt("AnchorCategory"));
                baseRoomInfoBean.setBoardCastTitle(baseRoomInfo.optString("BoardCastTitle"));
                baseRoomInfoBean.setBoardCastAddress(baseRoomInfo.optString("BoardCastAddress"));
                baseRoomInfoBean.setVerifiedInformation(baseRoomInfo.optString("VerifiedInformation"));
                baseRoomInfoBean.setSubscribeCount(baseRoomInfo.optInt("SubscribeCount"));
                baseRoomInfoBean.setDailyPlayHourConfig(baseRoomInfo.optInt("DailyPlayHourConfig"));
                baseRoomInfoBean.setWriteTime(baseRoomInfo.optString("WriteTime"));
                baseRoomInfoBean.setVideoPermission(baseRoomInfo.optInt("VideoPermission"));
                baseRoomInfoBean.setLivePermission(baseRoomInfo.optInt("LivePermission"));
                baseRoomInfoBean.setStatus(baseRoomInfo.optInt("Status"));
                baseRoomInfoBean.setId(baseRoomInfo.optInt("Id"));
            }
            liveRoomInfoBean.setBaseRoomInfo(baseRoomInfoBean);

            JSONObject broadcast = jsonObject.optJSONObject("Broadcast");
            LiveRoomInfoBean.BroadcastBean broadcastBean = new LiveRoomInfoBean.BroadcastBean();
            if (broadcast != null) {
                broadcastBean.setLiveSource(broadcast.optInt("LiveSource"));
                broadcastBean.setLiveStreamType(broadcast.optInt("LiveStreamType"));
                broadcastBean.setPlayId(broadcast.optInt("PlayId"));
                broadcastBean.setRoomId(broadcast.optInt("RoomId"));
                broadcastBean.setBeginTime(broadcast.optString("BeginTime"));
                broadcastBean.setGameId(broadcast.optInt("GameId"));
                broadcastBean.setGameName(broadcast.optString("GameName"));
                broadcastBean.setParentGameId(broadcast.optInt("ParentGameId"));
                broadcastBean.setParentGameName(broadcast.optString("ParentGameName"));
                broadcastBean.setTitle(broadcast.optString("Title"));
                broadcastBean.setHtml(broadcast.optString("Html"));
                broadcastBean.setUserId(broadcast.optInt("UserId"));
                broadcastBean.setCover(broadcast.optString("Cover"));
                broadcastBean.setUpStreamUrl(broadcast.optString("UpStreamUrl"));
                // Longitude and Latitude are read with optInt, so a fractional coordinate is
                // truncated toward zero: 116.39 becomes 116 and -33.87 becomes -33.
                broadcastBean.setLongitude(broadcast.optInt("Longitude"));
                broadcastBean.setLatitude(broadcast.optInt("Latitude"));
                broadcastBean.setAddress(broadcast.optString("Address"));
                broadcastBean.setLiveSourceType(broadcast.optInt("LiveSourceType"));
                broadcastBean.setOS(broadcast.optInt("OS"));
                broadcastBean.setLiveType(broadcast.optInt("LiveType"));
                // The list starts empty, so a Broadcast object without a Channels array still gets
                // an empty list rather than null.
                List<LiveRoomInfoBean.BroadcastBean.ChannelsBean> channelBeans = new ArrayList<>();

                JSONArray channels = broadcast.optJSONArray("Channels");
                if (channels != null) {
                    for (int i = 0; i < channels.length(); i++) {
                        Object oChannels = channels.get(i);
                        JSONObject channel = (JSONObject) oChannels;
                        LiveRoomInfoBean.BroadcastBean.ChannelsBean channelsBean = new LiveRoomInfoBean.BroadcastBean.ChannelsBean();
                        channelsBean.setName(channel.optString("Name"));
                        channelsBean.setCode(channel.optString("Code"));
                        channelBeans.add(channelsBean);
                    }
                }
                broadcastBean.setChannels(channelBeans);
            }
            liveRoomInfoBean.setBroadcast(broadcastBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveRoomInfoBean;
    }
}
