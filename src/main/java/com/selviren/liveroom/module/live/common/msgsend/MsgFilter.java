/*
 * Rejects a message that matches the last one recorded within five seconds and shows a toast;
 * setChat records each message and its time in static fields shared by all callers.
 */
package com.selviren.liveroom.module.live.common.msgsend;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selviren.liveroom.base.utils.ToastUtil;

public class MsgFilter {

    private static CharSequence lastMessage;
    private static long lastTime;

    static boolean interceptor(Context mContext, @NonNull String message) {
        boolean result = false;
        if (null != lastMessage && lastMessage.toString().equals(message)) {
            long memoryTime = System.currentTimeMillis() - lastTime;
            // For example, the same text repeated after 4999 ms is blocked, and after 5000 ms it
            // passes.
            if (memoryTime < 5000) {
                ToastUtil.tip(mContext, "请勿在短时间内连续发布重复消息");
                result = true;
            }
        }
        return result;
    }

    static void setChat(CharSequence s) {
        lastMessage = s;
        lastTime = System.currentTimeMillis();
    }
}
