/*
 * Loads the list of hot words with a GET request that has no query parameters, and delivers the
 * result through RespComCallback. execute enqueues the call, parses the body on the response path
 * and posts either the list or the failure through notifyUI. parseResponse turns a top-level JSON
 * array of objects into HotWord items, each with an id, a name and a type.
 */
package com.selterel.liveroom.model;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.basedomain.entity.clean.HotWord;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordReq extends BaseReq<Params, HotWordReq.RespComCallback, List<HotWord>> {

    /**
     * execute calls these methods without a null check, so the callback passed in must be
     * non-null.
     */
    public interface RespComCallback extends ComCallback {
        void onGetHotWordList(List<HotWord> list);
        void onGetHotWordFailed(Throwable e);
    }

    public static final String URL = "http://a2.streamsite.example/c/hot";

    @Override
    protected HttpRequest createRequest(Params params) {
        RequestParams queryParams = new RequestParams();
        return new HttpRequest.Builder()
                .method("get")
                .url(URL)
                .params(queryParams)
                .build();
    }

    @Override
    protected void execute(Call req, final RespComCallback callback) {
        super.execute(req, callback);
        req.enqueue(new Callback() {
            @Override
            public void onFail(final Exception e) {
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onGetHotWordFailed(e);
                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse resp) {
                // parseResponse returns a list on every path, so a malformed body still reaches
                // onGetHotWordList, as an empty or partial list.
                final List<HotWord> resultList = parseResponse(resp);

                if (resultList != null) {
                    notifyUI(new Task() {
                        @Override
                        public void call() {
                            callback.onGetHotWordList(resultList);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected List<HotWord> parseResponse(HttpResponse resp) {
        List<HotWord> list = new ArrayList<>();
        // Only JSONException is caught. Bad JSON, or an array element that is not an object, stops
        // the loop and keeps the items added so far: [{"id":1},5] yields one item.
        try {
            JSONArray jsonArray = new JSONArray(resp.getBody());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                HotWord item = new HotWord();
                item.setId(object.optInt("id"));
                item.setName(object.optString("name"));
                item.setType(object.optInt("type"));
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
