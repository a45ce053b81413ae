/*
 * Receives each parsed private-chat record, adds it to Recent, and then sends it out as the
 * "action_chat_private" custom event. Because the record is stored first, listeners that react to
 * the event run after Recent has been updated.
 */
package com.selviren.liveroom.module.live.common.privatechat;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.parse.impl.FollowParse;
import com.selviren.liveroom.chat.parse.impl.PrivateChatParse;
import com.selviren.liveroom.module.live.common.privatechat.record.PrivateChatRecord;
import com.selviren.liveroom.module.live.common.privatechat.record.Recent;

public class PrivateChatCallBackImpl implements FollowParse.FollowChatCallBack, PrivateChatParse.PrivateChatCallBack {

    private String TAG = PrivateChatCallBackImpl.class.getName();

    @Override
    public void onMessage(PrivateChatRecord rec) {
        Recent.addOneChat(rec);
        Event.dispatchCustomEvent("action_chat_private", rec);
    }
}
