/*
 * View contract for the live room screen, extending BaseView2, with operations to receive chat
 * messages, handle a private room, show or hide an activity web view, show dialogs and gift
 * effects, and reload the stream.
 */
package com.selterel.liveroom;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.tga.clean.base.presenter.BaseView2;

public interface LiveRoomView extends BaseView2 {

    void getChatMsg(PollMsgBean msgBean);

    void handlePrivate(PrivateRoom privateRoom);

    void hideActWebView();

    void showActWebView(RoomActInfo actInfo);

    void showGetDragonPeasDialog();

    void putFlashScreen(PollMsgBean msgBean, LiveRoomInfo roomInfo);

    void addSuperGift(int count, PollMsgBean msgBean);

    void reloadLiveStream();
}
