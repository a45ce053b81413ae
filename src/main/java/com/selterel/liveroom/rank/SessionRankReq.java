/*
 * Polls the session contribution board for a room on a background thread and reports each result
 * through a SessionRankCallback. setParams must be given a SessionRankParams before execute,
 * because startPolling reads the interval from it and createRequest builds the GET from it. Each
 * loop iteration enqueues the request, parses the JSON array into at most ten RankBeans, and
 * passes the outcome to notifyUI. After each parse, the top user's id is compared with
 * AppConfig.ResourceKeys.giftKeyA and then stored there, and a ContributeChangeEvent is posted
 * when the leader changes. stop/cancel shuts the polling thread down.
 */
package com.selterel.liveroom.rank;

import android.text.TextUtils;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.liveroom.model.ContributeChangeEvent;
import com.selterel.liveroom.model.RankBean;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 场次贡献榜，入参roomId，
 * 出参为贡献排行，解析后取前10个  ===========>>返回 List<RankBean>
 */


public class SessionRankReq extends BaseReq {

    public static String sessionRankUrl = "http://rankapi.streaming.example/ranklist/getsessionranklist";


    /**
     * 本场贡献榜请求时间间隔
     */
    private long intervalMillis;

    /**
     * 请求callback，返回数据结果
     */
    public interface SessionRankCallback extends ComCallback {
        void onSuccess(List<RankBean> rankBeanList);

        void onError(Exception e);
    }

    /**
     * 入参request上抛Params对象
     */
    public static class SessionRankParams extends Params {
        //房间id
        public int roomId;
        public int rankType;
        /**
         * Polling interval in milliseconds; zero or negative means the 20000 ms default.
         */
        public long intervalMillis;

        public SessionRankParams(int roomId, int rankType, long intervalMillis) {
            this.roomId = roomId;
            this.rankType = rankType;
            this.intervalMillis = intervalMillis;
        }
    }

    /**
     * 无限循环线程
     */
    private ExecutorService executor;

    /**
     * Starting a new runnable first shuts down any previous executor, so at most one polling loop
     * per instance is driven from here.
     */
    private void runInBackground(Runnable runnable) {
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(runnable);
    }



    /**
     * 构建单个请求
     */
    protected HttpRequest buildRequest(SessionRankParams params) {
        // Only roomId is put into the query parameters of the GET.
        RequestParams body = new RequestParams();
        body.put("roomId", params.roomId);
        return new HttpRequest.Builder().method("get").url(sessionRankUrl).params(body).build();
    }

    /**
     * 解析结果json构建rank bean
     */
    protected List<RankBean> parseRankList(HttpResponse response) {
        List<RankBean> rankBeanList = new ArrayList<>();
        try {
            // The body must be a top-level JSON array. Any parse error is caught below, and the
            // beans already built before the error are kept.
            JSONArray ranArray = new JSONArray(response.getBody());
            if (ranArray != null) {
                for (int i = 0; i < ranArray.length(); i++) {
                    RankBean rankBean = new RankBean();
                    JSONObject rankJson = ranArray.getJSONObject(i);
                    if (rankJson != null) {
                        // Each field is set only when present, so missing keys leave the bean's
                        // defaults. A present key with the wrong type throws and ends the loop.
                        if (rankJson.has("avatar")) {
                            rankBean.setAvatar(rankJson.getString("avatar"));
                        }
                        if (rankJson.has("count")) {
                            rankBean.setCount(rankJson.getInt("count"));
                        }
                        if (rankJson.has("grade")) {
                            rankBean.setGrade(rankJson.getInt("grade"));
                        }
                        if (rankJson.has("newGrade")) {
                            rankBean.setNewGrade(rankJson.getInt("newGrade"));
                        }
                        if (rankJson.has("userId")) {
                            rankBean.setUserId(rankJson.getString("userId"));
                        }
                        if (rankJson.has("userName")) {
                            rankBean.setUserName(rankJson.getString("userName"));
                        }
                        if (rankJson.has("vipType")) {
                            rankBean.setVipType(rankJson.getInt("vipType"));
                        }
                        // Inside the stealthy object, missing fields fall back to the opt*
                        // defaults: an empty string, or false for isHide.
                        if (rankJson.has("stealthy")) {
                            StealthyEntity stealthyEntity = new StealthyEntity();
                            JSONObject stealthy = rankJson.getJSONObject("stealthy");
                            stealthyEntity.setAvatar(stealthy.optString("avatar"));
                            stealthyEntity.setHide(stealthy.optBoolean("isHide"));
                            stealthyEntity.setNickname(stealthy.optString("nickname"));
                            rankBean.setStealthyEntity(stealthyEntity);
                        }
                        // Every bean is stamped with the local parse time, not a server time.
                        rankBean.setTime(System.currentTimeMillis());
                        rankBeanList.add(rankBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //接口取前10
        if (rankBeanList.size() > 10) {
            // subList returns a view over the first ten entries, not a copy.
            rankBeanList = rankBeanList.subList(0, 10);
        }

        if (rankBeanList.size() > 0 && rankBeanList.get(0) != null) {
            RankBean topBean = rankBeanList.get(0);
            Logger2.debug("contribute curr" + topBean.getUserId());
            // An event is posted only when a previous leader is recorded and differs from the new
            // one. The first response after giftKeyA is empty records the leader silently.
            if (!TextUtils.isEmpty(AppConfig.ResourceKeys.giftKeyA) && !AppConfig.ResourceKeys.giftKeyA.equals(topBean.getUserId())) {
                EventBus.getDefault().post(new ContributeChangeEvent(0, topBean));
                Logger2.debug("contributeChangeEvent" + topBean.getUserId());
            }
            // The top id is stored on every non-empty response, even when unchanged, so the next
            // poll compares against it.
            AppConfig.ResourceKeys.giftKeyA = topBean.getUserId();
            Logger2.debug("topcontribute" + AppConfig.ResourceKeys.giftKeyA);
        }


        return rankBeanList;
    }

    /**
     * 循环调用终止
     */
    public void stop() {
        // Delegates to cancel, which both cancels the base request and ends the polling thread.
        cancel();
    }

    /**
     * 执行开始调用入口
     */
    @Override
    protected void execute(Call request, ComCallback callback) {
        // Routes the base execute into the polling loop; the callback must be a
        // SessionRankCallback or the cast throws.
        startPolling(request, (SessionRankCallback) callback);
    }

    /**
     * 开始轮询获取本场贡献排行
     */
    protected void startPolling(final Call request, final SessionRankCallback callback) {
        super.execute(request, callback);
        // params is the field set through setParams; it must hold a SessionRankParams here.
        long currentMillis = ((SessionRankParams) params).intervalMillis;
        //默认轮询时间间隔为20s
        this.intervalMillis = currentMillis > 0 ? currentMillis : 20000;
        // The loop fetches immediately and then sleeps, so the first request goes out without
        // waiting one interval.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    fetchRankList(request, callback);
                    try {
                        // shutdownNow interrupts this thread. If the interrupt lands during a
                        // fetch, the flag is still set, so the next sleep throws at once and the
                        // loop returns.
                        Thread.sleep(intervalMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }


    /**
     * 发起rank list 请求
     */
    public void fetchRankList(final Call request, final SessionRankCallback callback) {
        // The fetch is asynchronous: the loop does not wait for the response, so with a short
        // interval several requests can be in flight at once.
        request.enqueue(new Callback() {
            @Override
            public void onResponsed(final HttpResponse response) {
                // Parsing runs in the HTTP callback, before the hand-off to notifyUI, so only the
                // callback invocation itself is passed to notifyUI.
                final List<RankBean> rankList = parseRankList(response);
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onSuccess(rankList);
                    }
                });
            }

            @Override
            public void onFail(final Exception e) {
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onError(e);
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        // The base cancel runs first, then the polling thread is interrupted.
        super.cancel();
        if (executor != null) {
            executor.shutdownNow();
        }
        // Clearing the reference means a later startPolling creates a fresh executor instead of
        // shutting down one already stopped.
        executor = null;
    }

    @Override
    protected HttpRequest createRequest(Params params) {
        // The base class calls this hook to build the request; params must be a SessionRankParams.
        return buildRequest((SessionRankParams) params);
    }

    @Override
    protected Object parseResponse(HttpResponse response) {
        // Parsing through this hook also updates giftKeyA and may post the leader-change event.
        return parseRankList(response);
    }
}
