/*
 * Keeps StarHalfFragment's week-star views in step with RoomModel. loadDatas fills the current
 * week at once and maps three events. A refresh reloads the current week, the lucky-gift event is
 * forwarded to the fragment, and a last-week update reloads the bottom view. Both reloads read
 * RoomModel and call setData on the activity's UI thread. A total-rank click opens the total rank
 * view with argument 2.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.model.RoomModel;

public class StarHalfPresenter extends BaseMvpFragPresenter<StarHalfFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Fills the current week right away instead of waiting for the first refresh event.
        runWeekStarUi();
        mapEvent("aciton_room_refresh_week_star_data", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                runWeekStarUi();
                return true;
            }
        });
        mapEvent("get_lucky_gift", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                mFragment.loadLucky();
                return true;
            }
        });
        mapEvent("update_last_week", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                runLastWeekUi();
                return true;
            }
        });
    }

    private void runLastWeekUi(){
        // runOnUiThread keeps setData's view changes on the UI thread; when already on it, the
        // runnable runs at once.
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFragment.setData(RoomModel.getInstance().getWeekStarList(false),false);
            }
        });
    }

    private void runWeekStarUi(){
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFragment.setData(RoomModel.getInstance().getWeekStarList(true),true);
            }
        });

    }

    @Override
    protected void onClick(View v, String eventType) {
        if("totalRank".equals(eventType)){
            YoyoExt.getInstance().getYoyoAgent().gotoTotalRank(mFragment.getContext(),2);
        }
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }
}
