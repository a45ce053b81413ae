/*
 * Callbacks that receive a live room's online count and the result of loading its info.
 */
package com.selterel.liveroom.control;

import com.selterel.liveroom.model.LiveRoomInfoBean;

public interface ILiveRoomInfo {

    void onGetLinePersonCount(int count);

    void onGetLiveRoomInfoSuccess(LiveRoomInfoBean room);

    void onGetLiveRoomInfoFail();
}
