/*
 * Drives the vertical room switcher of the live room screen and the profile cards opened from it.
 * After the room-info event, a timer task repeatedly asks the server for grouped streams. Each
 * reply is flattened into streams, the current room is located in it, and a three-slot window
 * (previous, current, next) goes to the activity. When the pager lands on another slot, that
 * slot's stream becomes current, the activity reloads it, and the window is recomputed around it.
 */
package com.selviren.liveroom.module.live.pull;

import android.os.Bundle;
import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.ui.mvp.BaseMvpActPresenter;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.card.RoomHostCardFragDialog;
import com.selviren.liveroom.module.card.RoomUserCardFragDialog;
import com.selviren.liveroom.record.RoomGroupRecord;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.LiveApiServer;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomActPresenter extends BaseMvpActPresenter<LiveRoomActivity> {
    /**
     * The stream of the room now playing. The activity seeds it from the launch intent, and each
     * page change replaces it.
     */
    private RoomGroupRecord.RoomGroupStreams mStreamInfo;
    protected final List<RoomGroupRecord.RoomGroupStreams> streams = new ArrayList<>();
    /**
     * Index of mStreamInfo within streams, set by calGroupList. It is also sent as the first
     * argument of every group list request.
     */
    private int position = 0;
    /**
     * Slot 0 is the previous stream, slot 1 the current one and slot 2 the next one, wrapping at
     * the list ends. All three are null until calGroupList first runs.
     */
    private RoomGroupRecord.RoomGroupStreams[] mSelectStreams = new RoomGroupRecord.RoomGroupStreams[3];

    @Override
    protected void onClick(View view, String clickTag) {
        if ("guide".equals(clickTag)) {
            mActivity.nextStepGuide();
        }
    }

    @Override
    public void onCreate(LiveRoomActivity liveRoomActivity) {
        super.onCreate(liveRoomActivity);
        mapEvent("show_room_card", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (null != data) {
                    ShowCardRecord info = (ShowCardRecord) data;
                    // The host's own id opens the host card. A super manager gets any user's card,
                    // with the secret flag passed on. Other viewers get a card only for non-secret
                    // users, so a secret one is ignored with no report.
                    if (RoomModel.getInstance().getRoomInfoRecord() != null && info.getUserId() == RoomModel.getInstance().getRoomInfoRecord().getUserId()) {
                        YoyoReport.reportUserPage(info.getUserId() + "");
                        showHostCard();
                    } else if (RoomModel.getInstance().isSuperManager(YoyoExt.getInstance().getUserModel().getUid())) {
                        YoyoReport.reportUserPage(info.getUserId() + "");
                        showUserCard(info.getUserId(), info.isSecret());
                    } else if (!info.isSecret()) {
                        YoyoReport.reportUserPage(info.getUserId() + "");
                        showUserCard(info.getUserId(), false);
                    }
                }
                return true;
            }
        });

        mapEvent("plu_get_room_info_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                getRoomInfoOk();
                return true;
            }
        });
        mapEvent("room_group_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    updateHotSingerList((RoomGroupRecord) data);
                }
                return true;
            }
        });

    }

    private void showHostCard() {
        RoomHostCardFragDialog cardFragDialog = new RoomHostCardFragDialog();
        Bundle args = new Bundle();
        args.putBoolean("fullScreen", mActivity.isFullScreen());
        cardFragDialog.setArguments(args);
        cardFragDialog.show(getActivity().getSupportFragmentManager(), RoomHostCardFragDialog.class.getName());
    }

    private void showUserCard(int userId, boolean isSecret) {
        RoomUserCardFragDialog userCardFragDialog = new RoomUserCardFragDialog();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putBoolean("isSecret", isSecret);
        args.putBoolean("fullScreen", mActivity.isFullScreen());
        userCardFragDialog.setArguments(args);
        userCardFragDialog.show(getActivity().getSupportFragmentManager(), RoomUserCardFragDialog.class.getName());
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent errorEvent) {
    }

    public void getRoomInfoOk() {
        // Runs at once (delay 0) and then every 3 * 60 * 1000 = 180000 ms. LiveRoomActivity.finish
        // removes the task by this same name.
        TimerManage.getInstance().addTask("get_room_host_singer_list", new BaseTimerTask() {
                    @Override
                    protected void run() {
                        LiveApiServer.getRoomGroupList(position, "119,255");
                        completeOnce();
                    }
                }, 0,
                3 * 60 * 1000);
    }

    public RoomGroupRecord.RoomGroupStreams getStreamInfo() {
        return mStreamInfo;
    }

    public void setStreamInfo(RoomGroupRecord.RoomGroupStreams streamInfo) {
        mStreamInfo = streamInfo;
    }

    public void updateHotSingerList(RoomGroupRecord groupRecord) {
        // An empty reply keeps the previous list and window unchanged.
        if (groupRecord == null || groupRecord.items.size() <= 0) {
            return;
        }
        // Streams of all groups are concatenated in group order, and calGroupList matches the
        // first entry with the current room id.
        streams.clear();
        for (RoomGroupRecord.RoomGroupInfoRecord item : groupRecord.items) {
            streams.addAll(item.streams);
        }
        calGroupList(streams, mStreamInfo);
        mActivity.updateFragmentList(mSelectStreams);
    }

    public void pageScrollStateIdel() {
        mActivity.updateFragmentList(mSelectStreams);
    }

    /**
     * i is the pager page, used directly as a window slot. The activity's cover pages are
     * refreshed only later, from pageScrollStateIdel.
     */
    public void pageScrollChanged(int i) {
        mStreamInfo = mSelectStreams[i];
        mActivity.reloadRoom(mStreamInfo, i);
        calGroupList(streams, mStreamInfo);
    }

    public void calGroupList(List<RoomGroupRecord.RoomGroupStreams> streams, RoomGroupRecord.RoomGroupStreams streamInfo) {
        if (streams == null || streamInfo == null) {
            return;
        }
        // Rooms are compared by their id string, and an entry without room counts as the empty id.
        String roomId = streamInfo.room != null ? streamInfo.room.id:"";
        int i = 0;
        for (i = 0; i < streams.size(); i++) {
            final RoomGroupRecord.RoomGroupStreams mst = streams.get(i);
            // After a break, i is below size. Only a loop that finds no match leaves i equal to
            // size.
            if (mst != null && roomId.equals(mst.room != null ? mst.room.id : "")) {
                position = i;
                break;
            }
        }
        // current room is not in the list: put it first
        if (i == streams.size()) {
            position = 0;
            streams.add(0, streamInfo);
        }
        // Example with four streams and position 0: slot 0 wraps to index 3, slot 1 is index 0,
        // and slot 2 is index 1. With a single stream, all three slots hold it.
        mSelectStreams[0] = getLast();
        mSelectStreams[1] = streams.get(position);
        mSelectStreams[2] = getNext();
    }

    public RoomGroupRecord.RoomGroupStreams getLast() {
        if (streams == null || streams.size() == 0) {
            return null;
        }
        return position > 0 ? streams.get(position - 1) : streams.get(streams.size() - 1);
    }

    public RoomGroupRecord.RoomGroupStreams getNext() {
        if (streams == null || streams.size() == 0) {
            return null;
        }
        return position < streams.size() - 1 ? streams.get(position + 1) : streams.get(0);
    }

}
