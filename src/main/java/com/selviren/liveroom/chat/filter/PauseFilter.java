package com.selviren.liveroom.chat.filter;

/**
 * Hides every message while paused, whatever its content.
 */
public class PauseFilter implements BaseChatFilter {
    boolean isPause = false;

    /**
     * 是否不接收聊天信息
     * @param str 需要进行过滤的字符串
     * @return 是 true 不是 false
     */
    @Override
    public boolean onFilter(String str) {
        return isPause;
    }

    public void onPause() {
        // Stays in effect until onResume is called.
        isPause = true;
    }

    public void onResume() {
        isPause = false;
    }
}
