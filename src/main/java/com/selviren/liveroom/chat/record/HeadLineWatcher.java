package com.selviren.liveroom.chat.record;

import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.view.HeadLineManager;

/**
 * 用于监听头条宽度大于等于屏幕宽度时调用
 */
public interface HeadLineWatcher extends BaseChatCallback {

    /**
     * 监听头条的内容宽度是否达到屏幕宽度
     *
     * @param parameter 头条
     */
    void onReach(HeadLineManager.HeadLine parameter);
}
