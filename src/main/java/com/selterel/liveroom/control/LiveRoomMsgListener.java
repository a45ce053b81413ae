/*
 * Declares the room events a screen reacts to: private-room and stream reload, broadcast state,
 * gift, super-gift and chat messages, and mission and task display.
 */
package com.selterel.liveroom.control;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;

public interface LiveRoomMsgListener {
    void showPrivateRoom(boolean isPrivateRoom);

    void reloadStream();

    void onBroadcastStatChanged(boolean isBroadcasting);

    void onGetGiftMsg(GiftBean gift);

    void addSuperGift(int giftId, PollMsgBean body);

    void onGetChatMsg(ChatMsgItem msg);

    void onMissionComplete(int startNum, int allNum,String message);

    void onShowTask();

    void onDismissTask();
}
