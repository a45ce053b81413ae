/*
 * Fetches last week's week-star gifts for one room and keeps only the entries ranked first.
 * createRequest and execute are overrides that cast their arguments to this class's own params and
 * callback types and delegate to buildRequest and fetchWeekStars. fetchWeekStars enqueues the GET,
 * parses the JSON array body with parseWeekStars and hands either the list or the failure to the
 * LastWeekStarCallback inside a Task passed to notifyUI.
 */
package com.selterel.liveroom.weekstar.lastweekstar;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;
import com.selterel.liveroom.model.WeekStarBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述（获取房间上周排名第一的周星礼物的请求）
 */

public class LastWeekStarReq extends BaseReq {

    public static class LastWeekStarParams extends Params {
        public int roomId;

        public LastWeekStarParams(int roomId) {
            this.roomId = roomId;
        }
    }

    public static String URL = "http://rankapi.longzhulive.com/ranklist/GetLastWeekRoomIdItemId";

    @Override
    protected HttpRequest createRequest(Params params) {
        return buildRequest((LastWeekStarParams) params);
    }

    @Override
    protected Object parseResponse(HttpResponse res) {
        return parseWeekStars(res);
    }

    @Override
    protected void execute(Call req, ComCallback callback) {
        fetchWeekStars(req, (LastWeekStarCallback) callback);
    }

    public interface LastWeekStarCallback extends ComCallback {
        void onWeekStarsLoaded(List<WeekStarBean> weekStarBeans);

        void onError(Exception e);
    }

    /**
     * roomId is the only request parameter sent on this GET to URL.
     */
    protected HttpRequest buildRequest(LastWeekStarParams params) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("roomId", params.roomId);
        return new HttpRequest.Builder()
                .method("get")
                .url(URL)
                .params(requestParams)
                .build();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Any parse failure, such as a body that is not a JSON array or a rank that is not numeric, is
     * caught and logged, and the beans collected before it are still returned. The result is
     * therefore never null but may be empty or partial. A missing key leaves the bean's own
     * default for that field.
     */
    protected List<WeekStarBean> parseWeekStars(HttpResponse gRes) {
        List<WeekStarBean> weekStarList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(gRes.getBody());
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    WeekStarBean roomItemIds = new WeekStarBean();
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        if (object.has("rank")) {
                            roomItemIds.setRank(object.getInt("rank"));
                        }
                        if (object.has("topCount")) {
                            roomItemIds.setTopCount(object.getInt("topCount"));
                        }
                        if (object.has("icon")) {
                            roomItemIds.setIcon(object.getString("icon"));
                        }
                        if (object.has("count")) {
                            roomItemIds.setCount(object.getInt("count"));
                        }
                        if (object.has("id")) {
                            roomItemIds.setId(object.getInt("id"));
                        }
                        if (object.has("itemName")) {
                            roomItemIds.setItemName(object.getString("itemName"));
                        }
                        // Only rank 1 entries are kept: for a body of
                        // [{"rank":1,"id":7},{"rank":2,"id":9}] the list holds one bean with id 7.
                        if (roomItemIds.getRank() == 1) {
                            weekStarList.add(roomItemIds);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekStarList;
    }

    protected void fetchWeekStars(Call request, final LastWeekStarCallback callback) {
        super.execute(request, callback);
        request.enqueue(new Callback() {
            @Override
            public void onFail(final Exception e) {
                // The exception is passed unchanged to onError inside a notifyUI Task, with no
                // retry.
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse gResponse) {
                // Parsing happens in the network callback before notifyUI, so the Task only
                // delivers the finished list; the local is final so the anonymous Task can capture
                // it.
                final List<WeekStarBean> weekStars = parseWeekStars(gResponse);
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onWeekStarsLoaded(weekStars);
                    }
                });
            }
        });
    }
}
