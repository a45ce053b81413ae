/*
 * Handles only "shijiefeiping" item messages, dropping those whose room id is filtered by
 * SearchKeywordFilter and suppressed self-sends. For the rest it fills gift info, then posts a
 * Runnable that rewrites the bean as a plain "gift" with an empty sport room id and sends
 * onNotice. When the message's room equals config.getVipType(), the Runnable also calls
 * onBroadcast and then onCountUpdate with type 2.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.NoticeBroadcastCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.basedomain.entity.PollMsgBean;

public class GlobalBroadcastParser extends BaseMsgParser<NoticeBroadcastCallback> {

    @Override
    boolean parse(final MsgConfig config, final PollMsgBean msg, final NoticeBroadcastCallback callback) {
        if (callback == null ||
                msg == null ||
                !"shijiefeiping".equals(msg.getItemType()) ||
                SearchKeywordFilter.isFiltered(String.valueOf(msg.getRoomId())) ||
                (!config.isEnabled() && msg.isSendSelf())) return true;

        // The returned config is ignored; when none is found the bean is still posted with its
        // gift fields unchanged.
        GiftInfoHelper.fillGiftInfo(msg, msg.getItemType());

        notifyResult(new Runnable() {
            @Override
            public void run() {
                msg.setSportRoomId("");
                msg.setType("gift");
                callback.onNotice(msg);
                if (config.getVipType() == msg.getRoomId()) {
                    // Message belongs to the current room.
                    callback.onBroadcast(msg);
                    callback.onCountUpdate(msg, 2);
                }
            }
        });


        return true;
    }
}
