/*
 * Declares what a live-room screen does for its presenter: show or hide the loading and quit
 * dialogs, add poll messages (at an index or for a room) or remove them, show room, private-room,
 * activity, subscription, rank, user-card, follow and notification data, show toasts and messages,
 * enable or disable chat, and refresh or finish the room. It extends BaseView2. It also hands back
 * the screen's LiveMediaPlayerControl and TabRefreshEvent, so a presenter can reach the player
 * control and the refresh event without knowing the concrete screen.
 */
package com.selterel.tga.clean.liveroom;

import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerControl;
import com.selterel.tga.sdk.LoginSuccessAction;

import java.util.List;

public interface LiveActivityView extends BaseView2 {

    void showLoadingDialog();

    void hideLoadingDialog();

    /**
     * The return type is LiveMediaPlayerControl, so callers of getChatView get only that type's
     * methods.
     */
    LiveMediaPlayerControl getChatView();

    void showMessageList();

    void showQuitDialog();

    /**
     * 显示直播间的通知条
     * @param roomId
     * @param newStatus 状态
     * @param bannerUrl banner图片地址
     */
    void showNoticeBanner(int roomId, int newStatus, String bannerUrl);

    /**
     * Takes the index first and the message second; showPollMsgWithIndex takes the same two values
     * in the opposite order.
     */
    void showPollMsgAt(int i, PollMsgBean message);

    void showFollowState(long timestamp, boolean followed);

    void showNotification(Notifications.Notification notification);
    
    void showPollMsg(PollMsgBean message);

    void showPollMsgWithIndex(PollMsgBean message, int index);

    void showPollMsgForRoom(PollMsgBean message, LiveRoomInfo roomInfo);

    void showUserCard(UserBean userBean);

    void showRoomInfo(LiveRoomInfo roomInfo);

    void showPrivateRoom(PrivateRoom privateRoom);

    void showRoomActivity(RoomActInfo info);

    void showSubscribeInfo(SubInfo info);

    void showLoginResult(LoginSuccessAction.SampleAction isSelfAction);

    void showRankList(boolean isOpen, List<RankItem> rankResponseList);

    void removePollMsg(PollMsgBean msg);

    void showToast(String msg);

    void showMessage(String msg);

    void setChatEnabled(boolean enable);

    TabRefreshEvent getTabRefreshEvent();

    void refreshRoom();

    void finishRoom();
}
