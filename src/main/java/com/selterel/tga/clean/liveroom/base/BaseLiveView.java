/*
 * Declares what a live-room view offers its callers: player control and state, entering and
 * leaving rooms, screen mode, barrage, title, toasts, the gift window and the keyboard.
 * BaseLiveActivityInjector bounds its type parameter T by both this interface and
 * PresenterLifecycle.
 */
package com.selterel.tga.clean.liveroom.base;

import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;

public interface BaseLiveView {
    void initPlayer();

    void setScreenMode(int mode);

    void enterRoom(RoomIdEntity id);

    void enterRoomKeepState(RoomIdEntity id, boolean keepState);

    void showToast(String errorMsg);

    void setBarrageEnabled(boolean enable);

    void leaveRoom();

    void onTitleChanged(String s);

    void startPlay();

    void stopPlay();

    void refreshData();

    int getPlayerState();

    void resetPlayer();

    LiveRoomInfo getLiveRoomInfo();

    void showGiftWindow();

    void hideKeyboard();
}
