/*
 * Fetches the weekly-star ranking for a room as a JSON array and keeps fetching it. BaseReq's
 * execute is routed to executePeriodically, which hands the call to the base execute. It then
 * starts one background thread that enqueues the same call every 20 seconds. Each response is
 * parsed into WeekStarBean objects and passed through notifyUI to the callback. Starting again
 * shuts the previous thread down, and cancel shuts it down as well.
 */
package com.selterel.liveroom.weekstar;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekStarReq extends BaseReq {

    public static String rankListUrl = "http://rankapi.rank-service.example/ranklist/GetWeekRoomIdItemId";
    private ExecutorService executor;

    public static class WeekStarParams extends Params {
        public int roomId;

        public WeekStarParams(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface WeekStarCallback extends ComCallback {
        void onSuccess(List<WeekStarBean> weekStarBeanList);

        void onError(Exception e);
    }

    /**
     * shutdownNow interrupts the running loop, which ends through its InterruptedException branch.
     * A fresh single-thread executor then runs the new task. The loop itself does the timing, not
     * the executor.
     */
    private void runRepeatedly(Runnable task){
        if(null != executor)
            executor.shutdownNow();
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(task);
    };


    @Override
    protected HttpRequest createRequest(Params params) {
        return buildRequest((WeekStarParams) params);
    }

    @Override
    protected Object parseResponse(HttpResponse response) {
        return parseWeekStars(response);
    }

    @Override
    protected void execute(Call req, ComCallback callback) {
        executePeriodically(req, (WeekStarCallback) callback);
    }

    /**
     * For roomId 123 this builds a get request to rankListUrl with roomId=123 as a parameter.
     */
    protected HttpRequest buildRequest(WeekStarParams weekStarParams) {

        RequestParams reqParams = new RequestParams();
        reqParams.put("roomId", weekStarParams.roomId);
        return new HttpRequest.Builder()
                .method("get")
                .url(rankListUrl)
                .params(reqParams)
                .build();
    }

    /**
     * Each field is set only if its key is present, so missing keys keep the bean's defaults. Any
     * parse error ends the loop and returns the entries read so far. A body that isn't a JSON
     * array yields an empty list.
     */
    protected List<WeekStarBean> parseWeekStars(HttpResponse resp) {
        List<WeekStarBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(resp.getBody());
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    WeekStarBean bean = new WeekStarBean();
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        if (obj.has("rank")) {
                            bean.setRank(obj.getInt("rank"));
                        }
                        if (obj.has("topCount")) {
                            bean.setTopCount(obj.getInt("topCount"));
                        }
                        if (obj.has("icon")) {
                            bean.setIcon(obj.getString("icon"));
                        }
                        if (obj.has("itemName")) {
                            bean.setItemName(obj.getString("itemName"));
                        }
                        if (obj.has("count")) {
                            bean.setCount(obj.getInt("count"));
                        }
                        if (obj.has("id")) {
                            bean.setId(obj.getInt("id"));
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    protected void executePeriodically(final Call req, final WeekStarCallback callback) {
        super.execute(req, callback);
        runRepeatedly(new Runnable() {
            @Override
            public void run() {
                // poll every 20 seconds until the executor is shut down
                while (true) {
                   // The loop requests first and sleeps afterwards, so the first round goes out as
                   // soon as polling starts, reusing the same Call each round.
                   requestWeekStars(req, callback);
                    try {
                        Thread.sleep(20 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The interrupt from shutdownNow ends the loop here. An interrupt that
                        // arrives outside the sleep stays pending and makes the next sleep throw
                        // at once.
                        break;
                    }
                }
            }
        });

    }
    /**
     * The response is parsed in the network callback, and only the finished list is passed on
     * through notifyUI.
     */
    public void requestWeekStars(final Call req, final WeekStarCallback callback) {
      req.enqueue(new Callback() {
          @Override
          public void onFail(final Exception exception) {
              notifyUI(new Task() {
                  @Override
                  public void call() {
                      callback.onError(exception);
                  }
              });
          }

          @Override
          public void onResponsed(final HttpResponse response) {
              final List<WeekStarBean> list = parseWeekStars(response);
              notifyUI(new Task() {
                  @Override
                  public void call() {
                      callback.onSuccess(list);
                  }
              });
          }
      });
    }

    @Override
    public void cancel() {
        // Nulling the executor means the next execute starts a new polling thread instead of
        // reusing a shut-down one.
        super.cancel();
        if (null != executor) {
            executor.shutdownNow();
        }
        executor = null;
    }
}
