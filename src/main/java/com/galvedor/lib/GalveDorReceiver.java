package com.galvedor.lib;

import android.app.Notification;
import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

/**
 * 提供客户端可以 overwrite 的方法
 * <p>
 */
public interface GalveDorReceiver {

    /**
     * 提供客户自定义 Notification。
     *
     * @param context 接收到数据的 context
     * @param message 推送实体
     * @return 用于展示的 notification
     */
    public Notification onNotification(Context context, YXMessage message);

    /**
     * 接收自定义信息
     *
     * @param context context
     * @param message 推送实体
     */
    public void onMessageReceive(Context context, YXMessage message);

    /**
     * 消息被点击的时候调用
     *
     * @param context context
     * @param message 推送实体
     */
    public void onNotificationClicked(Context context, YXMessage message);
}
