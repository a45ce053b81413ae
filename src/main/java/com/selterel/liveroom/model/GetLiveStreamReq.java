/*
 * Builds a GET request that sends a room id as the "roomId" query parameter to the play-URL
 * endpoint. Because this class overrides only createRequest, running the call and delivering the
 * String result to the RawDataCallback are left to BaseReq.
 */
package com.selterel.liveroom.model;

import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.Params;
import com.selterel.base.net.RawDataCallback;

public class GetLiveStreamReq extends BaseReq<GetLiveStreamReq.GetLiveStreamParams, RawDataCallback, String> {

    public static final String URL = "http://livestream.streamsite.example/live/GetLivePlayUrl";

    /**
     * roomId has a setter but no constructor argument, so it stays 0 unless setRoomId is called
     * before the request is built.
     */
    public static class GetLiveStreamParams extends Params {
        private int roomId;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    @Override
    protected HttpRequest createRequest(GetLiveStreamParams params) {
        RequestParams queryParams = new RequestParams();
        queryParams.put("roomId", params.roomId);
        return new HttpRequest.Builder()
                .method("GET")
                .url(URL)
                .params(queryParams)
                .build();

    }
}
