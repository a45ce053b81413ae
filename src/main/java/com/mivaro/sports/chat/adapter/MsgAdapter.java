/*
 * Base chat message adapter: registers the text-message delegate and turns item clicks off for
 * every view type, which ChatMsgAdapter and ImageMsgAdapter inherit.
 */
package com.mivaro.sports.chat.adapter;

import android.content.Context;

import com.mivaro.sports.chat.adapter.guess.TextMsgDelegate;
import com.mivaro.sports.chat.entity.model.MsgEntity;

import java.util.List;

/**
 * 聊天adapter
 */
public class MsgAdapter extends BaseChatAdapter<MsgEntity> {

    public MsgAdapter(Context context, List<MsgEntity> list) {
        super(context, list);

        addItemViewDelegate(new TextMsgDelegate(context));
    }

    @Override
    protected boolean isEnabled(int viewType) {
        // Returns false whatever the view type.
        return false;
    }

    protected boolean b() {
        return false;
    }
}
