package com.selterel.tga.clean.navigation.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.clean.liveroom.QtLiveActivity;
import com.selterel.utils.common.NumberUtil;

/**
 * Opens a game's live room from a list, a task or a web page: the live activity with the room id,
 * the refresh event and the cover the extras carry.
 */
public class RoomNavigator {

    private RoomNavigator() {
    }

    /**
     * Returns false, opening nothing, without a context or a numeric room id.
     */
    public static boolean navigate(RoomParams params) {
        int roomId = params == null ? 0 : NumberUtil.parseInt(params.getRoomId(), 0);
        if (params == null || params.getContext() == null || roomId <= 0) {
            return false;
        }
        QtLiveActivity launcher = QtLiveActivity.obtain().withRoomId(roomId);
        RoomExtras extras = params.getExtras();
        if (extras != null) {
            launcher.withEvent(extras.getRefreshEvent()).withCoverUrl(extras.getCover());
        }
        Intent intent = launcher.createIntent(params.getContext());
        if (!(params.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        params.getContext().startActivity(intent);
        return true;
    }
}
