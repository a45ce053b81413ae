/*
 * Opens a room in the screen that matches a room-model code once the lookup completes. The context
 * is held weakly, so nothing opens if it has already been collected.
 */
package com.selterel.tga.sdk.callback;

import android.content.Context;

import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.sdk.AuthComponent;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selviren.liveroom.module.live.pull.LiveRoomActivity;

import java.lang.ref.WeakReference;

public class RoomModelCallback implements RoomModelUseCase.RoomModelCallback {
    private int roomId;
    private WeakReference<Context> context;
    public RoomModelCallback(int roomId, Context context) {
        this.roomId = roomId;
        this.context = new WeakReference<>(context);
    }
    @Override
    public void onFindComplete(int code) {
        Context context = null ;
        if (null != this.context)
            context = this.context.get();
        if (null != context) {
            // Code 1 opens LiveRoomActivity, 2 opens the sport room, 4 goes through
            // AuthComponent.goToRoom, and any other code, 3 included, falls back to LiveActivity;
            // for example, code 0 opens LiveActivity for the same room id.
            switch (code){
                case 1:
                    SelteRelSdk.getInstance().startLiveRoom(context, LiveRoomActivity.class, roomId);
                    break;
                case 2:
                    SelteRelSdk.getInstance().gotoSportRoom(context, roomId);
                    break;
                case 4:
                    AuthComponent.goToRoom(context, roomId);
                    break;
                default:
                    SelteRelSdk.getInstance().startLiveRoom(context, LiveActivity.class, roomId);
                    break;
            }
        }
    }
}
