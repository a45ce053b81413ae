/*
 * Connects a view to WeekStarReq. One request object is created per presenter and reused for every
 * loadData, and its results go to the PresenterCallback unchanged. cancel stops that request.
 */
package com.selterel.liveroom.weekstar;

import com.selterel.liveroom.model.WeekStarBean;

import java.util.List;

public class WeekStarPresenter {

    private WeekStarReq request;
    private PresenterCallback view;

    public interface PresenterCallback {

        void onSuccess(List<WeekStarBean> weekStarBeanList);

        void onError(Exception e);
    }

    public WeekStarPresenter(PresenterCallback view) {
        this.view = view;
        request = new WeekStarReq();
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public void loadData(int roomId) {
        // Room 0 is ignored: nothing is requested and no callback is made.
        if (roomId != 0 && request != null) {
            request.setParams(new WeekStarReq.WeekStarParams(roomId));
            // Because WeekStarReq polls, this callback can fire again on every round, not just
            // once.
            request.execute(new WeekStarReq.WeekStarCallback() {
                @Override
                public void onSuccess(List<WeekStarBean> weekStarBeanList) {
                    if (view != null) {
                        view.onSuccess(weekStarBeanList);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (view != null) {
                        view.onError(e);
                    }
                }
            });
        }
    }
}
