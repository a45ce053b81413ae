package com.galvedor.lib.xiaomi;

import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

/**
 * Callback for Xiaomi push events, already converted to YXMessage; the receiver dispatches to the
 * instance in GalveDorManager.
 */
public interface GalveDorMiMessageReceiver {

    // 消息到达
    void onMessageReceive(Context context, YXMessage message);

    // 通知栏消息点击
    void onNotificationClicked(Context context, YXMessage message);

}
