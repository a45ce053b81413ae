/*
 * Specialises ChatListView for a chat box by supplying its own layout and a ChatMsgAdapter over
 * the inherited message list. setSectionId also passes the section id to that adapter as its tag,
 * and setupListeners empties all three message lists.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.ChatMsgAdapter;

public class BoxListView extends ChatListView {

    public BoxListView(Context context) {
        this(context, null);
    }

    public BoxListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_box_list_view;
    }

    @Override
    protected void initView() {
        // Runs after super.initView and replaces the adapter on the inherited recyclerView with a
        // ChatMsgAdapter over msgList.
        super.initView();
        adapter = new ChatMsgAdapter(context, msgList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears msgList, allMsgs and pendingMsgs, then redraws the now empty list.
     */
    public void setupListeners() {
        msgList.clear();
        allMsgs.clear();
        pendingMsgs.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSectionId(String sectionId) {
        // The cast relies on initView having installed a ChatMsgAdapter.
        super.setSectionId(sectionId);
        ((ChatMsgAdapter) adapter).setTag(sectionId);
    }

}
