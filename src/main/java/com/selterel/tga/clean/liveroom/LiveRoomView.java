/*
 * Declares the top-level live-room screen: loading and refresh indicators, picking a room by index
 * or by RoomIdEntity, error display, refresh completion, and handleUrl, which returns a boolean
 * for a given URL.
 */
package com.selterel.tga.clean.liveroom;

import com.selterel.basedomain.entity.clean.RoomIdEntity;

/**
 * Desc: 直播间顶层view
 */

public interface LiveRoomView {

    void showLoading();

    void showRoomIndex(int index);

    void showRoom(RoomIdEntity roomIdEntity);

    void showRefreshState(boolean isShowRefresh);

    boolean handleUrl(String url);

    void hideLoading();

    /**
     * 展示给视图层错误信息
     */
    void showError();

    void onRefreshComplete();

}
