package com.selviren.liveroom.chat.filter;

/**
 * Each filter decides on the raw JSON text of one message.
 */
public interface BaseChatFilter {
    /**
     * 返回true 为不显示 false 为显示
     * @param str 需要进行过滤的字符串
     */
    boolean onFilter(String str);
}
