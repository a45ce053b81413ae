/*
 * Contract through which the subscription tab presenter pushes stream lists, loading states, room
 * status and jump info to the view, using position to identify a list item.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.clean.base.presenter.PageView;

public interface SubscribeTabView extends PageView<Stream> {
     void showStreams(TabSubStreams tabStreams, boolean isLoadNext);
    void showRoomStatus(boolean hasLive, int positon);
    void showRoomLoading(int position, int isOpenLoading);
    void showStreamInfo(String jumpUrl, int position, int streamerId);

}
