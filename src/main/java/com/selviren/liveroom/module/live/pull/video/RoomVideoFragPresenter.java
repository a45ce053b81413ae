/*
 * Translates named room and player events into video status changes on the fragment. Each handler
 * is registered through mapEvent when loadDatas runs, and most of them simply call setVideoStatus
 * with one of the fragment's status constants.
 */
package com.selviren.liveroom.module.live.pull.video;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.serverapi.LiveApiServer;

public class RoomVideoFragPresenter extends BaseMvpFragPresenter<RoomVideoFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Room info has arrived. setVideo shows the rest screen only when the room info record is
        // not live, and leaves the view untouched otherwise.
        mapEvent("plu_get_room_info_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object o) {
                mFragment.setVideo();
                return true;
            }
        });
        // A live start first moves the fragment to loading, which reloads its stored streams, then
        // requests info again for the room id held by RoomModel.
        mapEvent("room_start_live", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object o) {
                mFragment.setVideoStatus(RoomVideoFragment.VIDEO_LOADING);//load video
                LiveApiServer.getRoomInfo(RoomModel.getInstance().getRoomId());//refresh room info
                return true;
            }
        });
        mapEvent("room_end_live", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object o) {
                return true;
            }
        });
        // Switching streams restarts the current player rather than reloading the stored stream
        // array.
        mapEvent("video_stream_switch", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object o) {
                mFragment.setVideoStatus(RoomVideoFragment.VIDEO_STREAM_SWITCH);
                return true;
            }
        });

        // Only a room that RoomModel reports as live is loaded; otherwise the start action is
        // ignored and the current overlay stays.
        mapEvent("action_video_start", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object o) {
                if (RoomModel.getInstance().isLive()) {
                    mFragment.setVideoStatus(RoomVideoFragment.VIDEO_LOADING);//load video
                }
                return true;
            }
        });

        // Pausing stops the player and sets the fragment's videoPause flag, so its onPause and
        // onResume skip their own handling until a loading status clears it.
        mapEvent("action_video_pouse", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object o) {
                mFragment.setVideoStatus(RoomVideoFragment.VIDEO_PAUSE);
                return true;
            }
        });
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {}

    @Override
    protected void onClick(View v, String id) {}
}
