/*
 * App callbacks for delivered messages, custom actions, and notifications, where the app returns
 * the Notification to show.
 */
package com.galvedor.lib.umeng;

import android.app.Notification;
import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

public interface GalveDorMessageReceiver {

    // 消息到达
    void onMessageReceive(Context context, YXMessage message);

    // 自定义行为消息到达
    void onActionReceive(Context context, YXMessage message);

    // 通知栏通知到达
    Notification onNotification(Context context, YXMessage message);

}
