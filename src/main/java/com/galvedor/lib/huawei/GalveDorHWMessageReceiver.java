package com.galvedor.lib.huawei;

import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

/**
 * 提供客户端可以 overwrite 的方法
 * <p/>
 */
public interface GalveDorHWMessageReceiver {

    /**
     * Same callbacks as GalveDorReceiver but without onNotification.
     */
    public void onMessageReceive(Context context, YXMessage message);

    public void onNotificationClicked(Context context, YXMessage message);
}
