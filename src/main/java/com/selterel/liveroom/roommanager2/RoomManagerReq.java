/*
 * Fetches a room's manager ids with a GET request that carries the room id as a query parameter,
 * and passes the raw response body to a RoomManagerCallback. createRequest and execute cast the
 * generic Params and ComCallback, so callers must pass RoomManagerParams and a
 * RoomManagerCallback; anything else throws ClassCastException.
 */
package com.selterel.liveroom.roommanager2;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;

public class RoomManagerReq extends BaseReq {
    @Override
    protected HttpRequest createRequest(Params params) {
        return buildRequest((RoomManagerParams) params);
    }

    protected HttpRequest buildRequest(RoomManagerParams managerParams) {
        RequestParams queryParams = new RequestParams();
        // With null params the request is sent without a roomId parameter.
        if (managerParams != null) {
            queryParams.put("roomId", managerParams.getRoomId());
        }
        return new HttpRequest.Builder()
                .method("get")
                .url("http://roomapicdn.example/room/RoomManagerIds")
                .params(queryParams)
                .build();
    }

    @Override
    protected void execute(Call request, ComCallback callback) {
        executeWithCallback(request, (RoomManagerCallback) callback);
    }

    protected void executeWithCallback(final Call request, final RoomManagerCallback callback) {
        // The base execute runs first, then the call is enqueued with this class's own callback.
        super.execute(request, callback);
        request.enqueue(new Callback() {

            @Override
            public void onFail(Exception exception) {

            }

            @Override
            public void onResponsed(HttpResponse response) {
                if (callback != null) {
                    // The body is handed over as an unparsed string; the callback must split or
                    // decode the ids itself.
                    callback.onRoomManagerIds(response.getBody());
                }
            }
        });
    }


    /**
     * Holds the single room id that buildRequest puts into the query.
     */
    public static class RoomManagerParams extends Params {
        private int roomId;

        public RoomManagerParams(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }
    }


    public interface RoomManagerCallback extends ComCallback {
        void onRoomManagerIds(String ids);
    }
}
