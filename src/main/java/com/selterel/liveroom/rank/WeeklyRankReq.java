/*
 * Fetches the weekly contribution board for a room once per execute and reports it through a
 * WeeklyRankCallback. setParams must be given a WeeklyRankParams first, since createRequest casts
 * to it to build the GET. The JSON array response is parsed into at most thirty RankBeans, and the
 * first bean's user id is recorded in AppConfig.ResourceKeys.giftKeyB. The result or the failure
 * is then handed to notifyUI.
 */
package com.selterel.liveroom.rank;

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
import com.selterel.liveroom.model.RankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike SessionRankReq, there is no polling thread or stop here: each execute issues exactly one
 * request.
 */
public class WeeklyRankReq extends BaseReq {
    public static String weeklyRankUrl = "http://rankapi.streaming.example/ranklist/getweeklyranklistv2";

    /**
     * 请求callback，返回数据结果
     */
    public interface WeeklyRankCallback extends ComCallback {
        void onSuccess(List<RankBean> rankBeanList);

        void onError(Exception e);
    }

    /**
     * 入参request上抛Params对象
     */
    public static class WeeklyRankParams extends Params {
        //房间id
        public int roomId;
        //排行榜类型
        public int rankType;

        public WeeklyRankParams(int roomId, int rankType) {
            this.roomId = roomId;
            this.rankType = rankType;
        }
    }


    /**
     * 构建单个请求
     */
    protected HttpRequest buildRequest(WeeklyRankParams params) {
        // Only roomId is put into the query; rankType is held in the params but not sent.
        RequestParams body = new RequestParams();
        body.put("roomId", params.roomId);
        return new HttpRequest.Builder().method("get").url(weeklyRankUrl).params(body).build();
    }


    /**
     * 解析结果json构建rank bean
     */
    protected List<RankBean> parseRankList(HttpResponse response) {
        List<RankBean> rankBeanList = new ArrayList<>();
        try {
            // The body must be a top-level JSON array. A parse error is caught below, and the
            // beans built before it are kept.
            JSONArray ranArray = new JSONArray(response.getBody());
            if (ranArray != null) {
                for (int i = 0; i < ranArray.length(); i++) {
                    RankBean rankBean = new RankBean();
                    JSONObject rankJson = ranArray.getJSONObject(i);
                    if (rankJson != null) {
                        // Each field is set only when present. Unlike the session parser, there is
                        // no stealthy handling, so weekly beans never carry a masked identity.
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
                        // Every bean gets the local parse time.
                        rankBean.setTime(System.currentTimeMillis());
                        rankBeanList.add(rankBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //接口取前30
        if (rankBeanList.size() > 30) {
            // The list is capped at thirty entries; subList returns a view over the first thirty,
            // not a copy.
            rankBeanList = rankBeanList.subList(0, 30);
        }
        if (rankBeanList.size() > 0 && rankBeanList.get(0) != null) {
            RankBean topBean = rankBeanList.get(0);
            // The top id is overwritten on every non-empty response, with no comparison and no
            // event posted.
            AppConfig.ResourceKeys.giftKeyB = topBean.getUserId();
        }

        return rankBeanList;
    }


    /**
     * 发起rank list 请求
     */
    protected void fetchWeeklyRank(final Call request, final WeeklyRankCallback callback) {
        // The base execute runs first, then the request is enqueued once.
        super.execute(request, callback);
        request.enqueue(new Callback() {
            @Override
            public void onResponsed(final HttpResponse response) {
                // Parsing happens in the HTTP callback; only the callback invocation is passed to
                // notifyUI.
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
    protected HttpRequest createRequest(Params params) {
        // The base class calls this hook to build the request; params must be a WeeklyRankParams
        // or the cast throws.
        return buildRequest((WeeklyRankParams) params);
    }

    @Override
    protected void execute(Call request, ComCallback callback) {
        // The callback must be a WeeklyRankCallback or the cast throws.
        fetchWeeklyRank(request, (WeeklyRankCallback) callback);
    }


    @Override
    protected Object parseResponse(HttpResponse response) {
        // Parsing through this hook also overwrites giftKeyB.
        return parseRankList(response);
    }
}
