/*
 * Fragment that inflates the fragment_chat_tab layout and, after the base class has handled the
 * view, calls the public initChat hook.
 */
package com.selterel.lzroom.tab.chat;

import android.view.View;

import com.selterel.livearch.fragment.BaseFragment;
import com.selterel.lzroom.R;

public class ChatTabFragment extends BaseFragment{

    public static ChatTabFragment newInstance() {
        ChatTabFragment chatTabFragment = new ChatTabFragment();
        return chatTabFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Runs each time the base class calls initView, and only after super.initView has
        // finished.
        initChat();
    }

    public void initChat() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_tab;
    }
}
