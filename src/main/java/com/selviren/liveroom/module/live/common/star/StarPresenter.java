/*
 * Presenter for StarFragment. It pushes the current week-star list as soon as data loads, then
 * listens for three events to refresh the current list, the lucky section or last week's list. It
 * routes the fragment's tagged clicks: close dismisses a parent DialogFragment, explain opens the
 * week-star tip, and total rank hands off to the agent. Each list refresh goes through the
 * activity's UI thread before calling setData.
 */
package com.selviren.liveroom.module.live.common.star;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.model.RoomModel;

public class StarPresenter extends BaseMvpFragPresenter<StarFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Fills the list once before subscribing, so the panel has data even if no refresh event
        // ever comes.
        runWeekStarUi();
        mapEvent("aciton_room_refresh_week_star_data", new Event.EventCallback() {
            @Override
            public boolean onEvent(String action, Object data) {
                runWeekStarUi();
                return true;
            }
        });
        mapEvent("get_lucky_gift", new Event.EventCallback() {
            @Override
            public boolean onEvent(String action, Object data) {
                mFragment.loadLucky();
                return true;
            }
        });
        mapEvent("update_last_week", new Event.EventCallback() {
            @Override
            public boolean onEvent(String action, Object data) {
                runLastWeekUi();
                return true;
            }
        });
    }

    @Override
    protected void onClick(View v, String tag) {
        if ("close".equals(tag)) {
            close();
        } else if ("expain".equals(tag)) {
            mFragment.showWeekStarTip();
        } else if ("totalRank".equals(tag)) {
            // Opens the total ranking through the agent, using the fragment's context and the
            // argument 2.
            YoyoExt.getInstance().getYoyoAgent().gotoTotalRank(mFragment.getContext(),2);
        }
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
    }

    void close() {
        // Closes only when the fragment sits inside a DialogFragment; otherwise the call does
        // nothing.
        if (mFragment.getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) mFragment.getParentFragment()).dismiss();
        }
    }

    private void runWeekStarUi() {
        // Posting to the UI thread means setData changes views on the main thread whichever thread
        // the callback runs on. mFragment.getActivity() must still be non-null when an event
        // arrives.
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFragment.setData(RoomModel.getInstance().getWeekStarList(true), true);
            }
        });
    }

    private void runLastWeekUi() {
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // false sends RoomModel's last-week list to the bottom view, not the adapter.
                mFragment.setData(RoomModel.getInstance().getWeekStarList(false), false);
            }
        });
    }
}
