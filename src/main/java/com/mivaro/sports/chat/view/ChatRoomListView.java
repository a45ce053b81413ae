package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.ImageMsgAdapter;
import com.mivaro.sports.chat.entity.model.MsgEntity;

/**
 * Chat list backed by ImageMsgAdapter over msgList, with a switchable role filter.
 */
public class ChatRoomListView extends ChatListView {

    public ChatRoomListView(Context context) {
        this(context,null);
    }

    public ChatRoomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_chat_list_view;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter exists only after super.initView returns, so the base listeners see a null
        // adapter until this line.
        adapter = new ImageMsgAdapter(context, msgList);
        recyclerView.setAdapter(adapter);
    }

    public void onChatEvent(String type, String number) {
    }

    public void onChatEventAt(String at, String action, float x, float y) {

    }

    /**
     * Setting the current value does nothing. Filter 1 drops roles that "02" contains ("0", "2",
     * "02" and empty). Filter 2 drops roles that "01" contains. Null roles are dropped by both.
     * Any other value leaves the list and roleFilter unchanged but still resets the scroll state
     * below.
     */
    public void setRoleFilter(int role) {
        if (role == roleFilter) {
            return;
        }
        switch (role) {
            case 0:
                roleFilter = 0;
                msgList.clear();
                msgList.addAll(allMsgs);
                adapter.notifyDataSetChanged();
                scrollToBottom();
                break;
            case 1:
                roleFilter = 1;
                msgList.clear();
                for (MsgEntity msgEntity : allMsgs) {
                    if (msgEntity.sender.role != null && !"02".contains(msgEntity.sender.role)) {
                        this.msgList.add(msgEntity);
                    }
                }
                adapter.notifyDataSetChanged();
                scrollToBottom();
                break;
            case 2:
                roleFilter = 2;
                msgList.clear();
                for (MsgEntity msgEntity : allMsgs) {
                    if (msgEntity.sender.role != null && !"01".contains(msgEntity.sender.role)) {
                        this.msgList.add(msgEntity);
                    }
                }
                adapter.notifyDataSetChanged();
                scrollToBottom();
                break;
            default:
                break;
        }
        autoScroll = true;
        unreadMsgView.setVisibility(GONE);
        unreadCount = 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to portrait scrolls to the newest message.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            scrollToBottom();
        }
    }
}
