/*
 * Chat message adapter that adds hidden-message and presence-message delegates on top of the text
 * delegate MsgAdapter registers, and inherits its disabled item clicks.
 */
package com.mivaro.sports.chat.adapter;

import android.content.Context;

import com.mivaro.sports.chat.adapter.guess.HiddenMsgDelegate;
import com.mivaro.sports.chat.adapter.guess.PresenceMsgDelegate;
import com.mivaro.sports.chat.entity.model.MsgEntity;

import java.util.List;

public class ChatMsgAdapter extends MsgAdapter {

    private String tag;

    public ChatMsgAdapter(Context context, List<MsgEntity> list) {
        // The superclass constructor runs first, so the text delegate is registered before these
        // two.
        super(context, list);

        addItemViewDelegate(new HiddenMsgDelegate());
        addItemViewDelegate(new PresenceMsgDelegate(context));

    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
