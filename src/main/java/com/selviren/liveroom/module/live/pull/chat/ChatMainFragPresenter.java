/*
 * Wires the chat fragment to app-wide events and click actions. After the base load step, it maps
 * four named events to fragment updates: new chat records are appended to the list, private-chat
 * events recompute the unread tip, a string payload goes to the label update, and red-point
 * refreshes pull the current record from the room model. Clicks go first to the live room
 * activity's action panel, and a few actions then also touch the fragment. clickActivity is
 * reached from the fragment's popup and opens the activity center after reporting the click.
 */
package com.selviren.liveroom.module.live.pull.chat;

import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.pull.LiveRoomActivity;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.report.YoyoReport;

public class ChatMainFragPresenter extends BaseMvpFragPresenter<ChatMainFragment> {
    @Override
    protected void loadDatas() {
        super.loadDatas();
        mapEvent("action_chat_message_update", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object msg) {
                // Payloads of any other type are dropped; the callback returns true either way.
                if (msg != null && msg instanceof ChatMessageRecord) {
                    mFragment.addOneMsg((ChatMessageRecord) msg);
                }
                return true;
            }
        });
        mapEvent("action_chat_private", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object msg) {
                mFragment.upDateUnRead();
                return true;
            }
        });
        mapEvent("hide_first_guard", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object name) {
                if (name != null && name instanceof String) {
                    mFragment.updateNewLabel((String) name);
                }
                return true;
            }
        });
        mapEvent("refresh_more_redpoint", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                // The helper can be absent, in which case nothing is refreshed.
                if (RoomModel.getInstance().getRedPointHelper() != null) {
                    mFragment.refreshRedPoint(RoomModel.getInstance().getRedPointHelper().getMoreRecord());
                }
                return true;
            }
        });
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void onClick(View v, String action) {
        ((LiveRoomActivity) getActivity()).getActionPanelHelper().handleAction(action, false);
        if ("private_chat".equals(action)) {
            mFragment.mPrivateChatTipView.setVisibility(View.GONE);
        } else if ("activity_center".equals(action)) {
            mFragment.showPop();
        }
    }

    protected void clickActivity() {
        //打点
        if (YoyoExt.getInstance().getYoyoAgent() == null) {
            return;
        }

        // Both the agent and the room info must exist; otherwise the click is neither reported nor
        // opened.
        if (RoomModel.getInstance().getRoomInfoRecord() == null) {
            return;
        }
        YoyoReport.report(YoyoReport.YoyoSuipaiEvent.activity_btn, "{\"label\":\"event\"}");
        RoomInfoRecord roomInfoRecord = RoomModel.getInstance().getRoomInfoRecord();
        YoyoExt.getInstance().getYoyoAgent().showActivityCenterView(mFragment.getContext(), mFragment.getFragmentManager(), roomInfoRecord.getRoomId(), false);
    }
}
