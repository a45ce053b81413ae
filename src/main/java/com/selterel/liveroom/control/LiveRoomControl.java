/*
 * Declares the controller contract for a live room screen. Callers set up room state by id, read
 * the follow model and the cached room info, and wire in message dispatch, authority checks and
 * listeners. The UI forwards gift, share, page-change and chat-send actions through it, and
 * onDestroy ends its lifetime.
 */
package com.selterel.liveroom.control;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.liveroom.follow.FollowModel;
import com.selterel.liveroom.model.LiveRoomInfoBean;
import com.selterel.liveroom.model.SendMsgReq;
import com.selterel.pptvcomponent.IAuthorityCheck;

public interface LiveRoomControl {
    void initRoomStatus(int roomId);

    FollowModel getFollowModel();

    void onDestroy();

    void setLocalMsgDispatch(MsgQueue localNotifyDispatcher, PollMsgEnricherProvider userTypeQuery);

    void setAuthCheck(IAuthorityCheck authorityCheck);

    LiveRoomInfoBean getRoomInfo();

    void setLiveRoomMsgListener(LiveRoomMsgListener liveRoomMsgListener);

    void register(ILiveRoomInfo liveRoomInfo);

    void clickGift();

    void onPageSelected(int i);

    void toShare();

    SendMsgReq.RspComCallback getSendMsgCallBack();

    void sendMsg(String msg, SendMsgReq.RspComCallback callback);

    void setPageChangeListener(IPageChangeListener pageChangeListener);

    void setShareListener(IShareListener shareListener);

    /**
     * These nested listeners let the UI take the page selections and share requests that the
     * controller forwards without acting on them.
     */
    interface IPageChangeListener {
        void onPageSelected(int i);
    }

    interface IShareListener {
        void toShare();
    }
}
