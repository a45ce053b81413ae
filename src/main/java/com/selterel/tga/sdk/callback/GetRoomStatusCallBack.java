/*
 * Chooses how to open a room once its status lookup finishes. With usable room info it lets the
 * SDK pick the room model from the room's game. When the info or its base info is missing, or the
 * lookup fails, it falls back to opening LiveActivity for the same room id.
 */
package com.selterel.tga.sdk.callback;

import android.content.Context;

import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.sdk.SelteRelSdk;

public class GetRoomStatusCallBack implements GetRoomStatusUseCase.RoomInfoCallback {

    private int roomId;
    private Context context;

    public GetRoomStatusCallBack(int roomId, Context context) {
        this.roomId = roomId;
        this.context = context;
    }

    @Override
    public void onGetRoomInfo(LiveRoomInfo liveRoomInfo) {
        // Without a context nothing is opened.
        if (context != null){
            if (liveRoomInfo == null || liveRoomInfo.getBaseRoomInfo() == null){
                SelteRelSdk.getInstance().startLiveRoom(context, LiveActivity.class,roomId);
            } else {
                SelteRelSdk.getInstance().switchRoomModel(context, roomId,liveRoomInfo.getBaseRoomInfo().getGame());
            }
        }
    }

    @Override
    public void onGetRoomInfoError(Throwable throwable) {
        if (context != null){
            SelteRelSdk.getInstance().startLiveRoom(context, LiveActivity.class,roomId);
        }
    }
}
