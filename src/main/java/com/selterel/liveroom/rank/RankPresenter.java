/*
 * Drives the two leaderboard requests for a room and forwards their results to one RankCallback.
 * The session board polls repeatedly until stopSessionRank is called. The weekly board is fetched
 * once per loadWeeklyRank call. Both loads report through the same callback, so a caller running
 * both cannot tell from the callback which list arrived.
 */
package com.selterel.liveroom.rank;

import com.selterel.liveroom.model.RankBean;

import java.util.List;

/**
 * 贡献榜调用
 */

public class RankPresenter {
    private RankCallback callback;
    private SessionRankReq sessionRequest;
    private WeeklyRankReq weeklyRequest;


    public interface RankCallback {
        void onSuccess(List<RankBean> rankBeans);

        void onError(Exception e);
    }


    /**
     * Both request objects are created here and reused for every later load, so each load
     * overwrites the previous params on the same object.
     */
    public RankPresenter(RankCallback callback) {
        this.callback = callback;
        if (sessionRequest == null) {
            sessionRequest = new SessionRankReq();
        }
        if (weeklyRequest == null) {
            weeklyRequest = new WeeklyRankReq();
        }
    }

    /**
     * Ends the session polling started by loadSessionRank; the weekly request has no polling to
     * stop.
     */
    public void stopSessionRank() {
        if (sessionRequest != null) {
            sessionRequest.stop();
        }
    }

    /**
     * 开始加载轮询本场贡榜
     */
    public void loadSessionRank(int roomId) {
        // A roomId of 0 is ignored, and no callback fires.
        if (roomId != 0 && sessionRequest != null) {
            int rankType = 0;
            // The interval 1000 * 60 = 60000 ms polls once per minute. Calling this again restarts
            // polling with the new room, because the request replaces its background thread.
            sessionRequest.setParams(new SessionRankReq.SessionRankParams(roomId, rankType, 1000 * 60));
            sessionRequest.execute(new SessionRankReq.SessionRankCallback() {
                @Override
                public void onSuccess(List<RankBean> rankBeanList) {
                    if (callback != null) {
                        callback.onSuccess(rankBeanList);
                    }

                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

            });
        }
    }


    /**
     * 加载周贡榜
     */
    public void loadWeeklyRank(int roomId) {
        // A roomId of 0 is ignored, as in loadSessionRank.
        if (roomId != 0 && weeklyRequest != null) {
            int rankType = 1;
            // The weekly request is issued once per call; there is no repeat and nothing to stop.
            weeklyRequest.setParams(new WeeklyRankReq.WeeklyRankParams(roomId, rankType));
            weeklyRequest.execute(new WeeklyRankReq.WeeklyRankCallback() {
                @Override
                public void onSuccess(List<RankBean> rankBeanList) {
                    if (callback != null) {
                        callback.onSuccess(rankBeanList);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

            });
        }
    }
}
