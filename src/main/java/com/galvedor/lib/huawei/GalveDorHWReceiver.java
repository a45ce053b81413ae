/*
 * Receives HMS push callbacks. Only onToken does real work: it logs the token, saves it through
 * YXDeviceUtils, and then forwards it to the static GalveDorManager.mHWPushRegisterResultReceiver
 * when that listener is set. Pass-through messages are not read, and the connection state is only
 * logged.
 */
package com.galvedor.lib.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.utils.YXDeviceUtils;
import com.galvedor.lib.utils.YXLogUtils;

/**
 * 接受华为推送的消息
 *
 */
public class GalveDorHWReceiver extends PushReceiver {

    public static final String TAG = "GalveDorHWReceiver";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Returns false without reading msg or bundle.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        YXLogUtils.i(TAG, "[onPushState] Push连接状态为:" + pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        YXLogUtils.i(TAG, "[onToken] 获取服务端华为 Token = " + token);
        YXLogUtils.i(TAG, "[onToken] 获取服务端华为 extras = " + extras);
        // The token is saved before the listener check, so it is stored even when no register
        // listener has been set.
        YXDeviceUtils.saveHuaWeiTokenToPref(context, token);
        if (GalveDorManager.mHWPushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[onToken] 传入 GalveDorManager.mHWPushRegisterResultReceiver 为空");
        } else {
            GalveDorManager.mHWPushRegisterResultReceiver.onPushRegisterSuccess(token);
        }
    }
}
