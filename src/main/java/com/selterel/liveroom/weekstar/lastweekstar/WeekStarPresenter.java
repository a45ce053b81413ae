/*
 * Sits between LastWeekStarView and the two requests. loadData starts the lucky-gift and week-star
 * requests, and their callbacks forward the results to the WeekStarListener given to the
 * constructor. Each presenter owns one instance of each request and reuses it on every call by
 * setting new params.
 */
package com.selterel.liveroom.weekstar.lastweekstar;

import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.liveroom.model.WeekStarBean;

import java.util.List;

public class WeekStarPresenter {
    public WeekStarPresenter(WeekStarListener listener) {
        this.view = listener;
        this.weekStarReq = new LastWeekStarReq();
        this.luckyGiftReq = new LuckyGiftReq();
    }

    private WeekStarListener view;

    private LastWeekStarReq weekStarReq;
    private LuckyGiftReq luckyGiftReq;

    /**
     * The lucky-gift request depends only on the flag, so it is sent even when roomId is 0, while
     * the week-star request needs a non-zero roomId. The two run independently, so either listener
     * callback may arrive first.
     */
    public void loadData(int roomId, boolean isLoadLuckyGift) {
        if (isLoadLuckyGift) {
            luckyGiftReq.setParams(new LuckyGiftReq.LuckyGiftParams());
            luckyGiftReq.execute(new LuckyGiftReq.LuckyGiftCallback() {
                @Override
                public void onGiftLoaded(LuckyGiftBean gift) {
                    if (view != null) {
                        view.onLuckyGiftLoaded(gift);
                    }
                }
            });
        }
        if(roomId == 0){
            return;
        }
        weekStarReq.setParams(new LastWeekStarReq.LastWeekStarParams(roomId));
        weekStarReq.execute(new LastWeekStarReq.LastWeekStarCallback() {
            @Override
            public void onWeekStarsLoaded(List<WeekStarBean> weekStarBeans) {
                if (view != null) {
                    view.onWeekStarsLoaded(weekStarBeans);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public interface WeekStarListener {
        void onWeekStarsLoaded(List<WeekStarBean> weekStarBeans);

        void onLuckyGiftLoaded(LuckyGiftBean gift);
    }
}
