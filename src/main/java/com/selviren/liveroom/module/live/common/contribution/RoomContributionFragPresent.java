/*
 * Handles the contribution panel's tab clicks by name. Each tab name switches the fragment to its
 * position, and the first three also send report events. "close" dismisses an enclosing dialog,
 * and "ans" opens help for the current tab. It also listens for the friends-answer request and
 * opens WhatFriendsRank only when the request's screen code matches the fragment's fullScreen
 * flag.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.report.YoyoReport;

public class RoomContributionFragPresent extends BaseMvpFragPresenter<RoomContributionFrag> {

    @Override
    protected void onClick(View v, String eventType) {
        if ("topped".equals(eventType)) {
            mFragment.switchTip(0);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.contribution_list,"{\"label\":\"contribution_list\"}");
        } else if("giftRecord".equals(eventType)){
            mFragment.switchTip(1);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.consume_records,"{\"label\":\"consume_records\"}");
        }else if("weekStart".equals(eventType)){
            mFragment.switchTip(2);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.campaign_list,"{\"label\":\"campaign_list\"}");
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.star_btn,"{\"label\":\"weekly_item_ranklist\"}");
            YoyoReport.reportStarRankListPage();
        }
        else if("friend".equals(eventType)){
            mFragment.switchTip(3);
        }
        else if("close".equals(eventType)){
            // Does nothing unless the parent fragment is a DialogFragment.
            if (mFragment.getParentFragment() instanceof DialogFragment)
                ((DialogFragment)mFragment.getParentFragment()).dismiss();
        }else if("ans".equals(eventType)){

            // The help button only appears in half screen, so code 2 is sent, which the handler
            // below accepts in a half-screen panel. On any other tab, which in practice is tab 2,
            // the week-star tip opens instead.
            if(mFragment.getShowPosition() ==3){
                Event.dispatchCustomEvent("action_get_friends_answers", 2);
            }else{
                mFragment.showWeekStarTip();
            }
        }
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        //2：竖屏发起，1：全屏发起；只响应与当前屏幕一致的请求
        mapEvent("action_get_friends_answers", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if(data instanceof Integer){
                    // Example: a full-screen panel receiving 2 skips it, while a half-screen one
                    // opens the rank. Non-Integer data is ignored, and true is returned either
                    // way.
                    if((((int)data == 2 && !mFragment.fullScreen)
                            || ((int)data == 1 && mFragment.fullScreen)))
                    whatsQinmi();
                }
                return true;
            }
        });

    }

    void whatsQinmi(){
        // Uses the fragment's own FragmentManager, not its child manager.
        WhatFriendsRank.show(mFragment.getFragmentManager());
    }
}
