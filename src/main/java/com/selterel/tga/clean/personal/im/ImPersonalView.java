package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.react.GuardRoomInfo;

import java.util.List;

/**
 * The private chat screen as ImChatPresenter drives it: the contact list, one contact's
 * messages, send results and the guard-room block notice.
 */
public interface ImPersonalView extends BaseView2 {

    void showUserMessages(int pos, ImUserInfoBean user, List<ImMessageBean> msgList);

    void showGuardRoom(long roomId, GuardRoomInfo roomInfo);

    void updateUserInfo(ImUserInfoBean user, int pos, boolean hasUserList);

    void showUserList(List<ImUserInfoBean> userList, boolean append);

    void setUnreadVisible(boolean visible);

    List<ImUserInfoBean> getUserList();

    void clearMessages();

    void setRefreshing(boolean refreshing);

    void onGetSendMsgResult(ImMessageBean msgBean);
}
