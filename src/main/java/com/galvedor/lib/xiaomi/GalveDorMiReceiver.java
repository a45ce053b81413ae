package com.galvedor.lib.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.utils.YXLogUtils;
import com.galvedor.lib.utils.YXMessageUtils;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Adapts Xiaomi push SDK callbacks to the YX callbacks held in GalveDorManager; each handler drops
 * the event when the context or payload is null.
 */
public class GalveDorMiReceiver extends PushMessageReceiver {

    private static final String TAG = "GalveDorMiReceiver";

    // 透传消息到达的回调
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        if (context == null || miPushMessage == null) {
            YXLogUtils.w(TAG, "[onReceivePassThroughMessage] 传入 Context 或 MiPushMessage 为空");
            return;
        }
        // The message is converted even when no receiver is registered.
        YXMessage yxMessage = YXMessageUtils.initYXMessageFromMi(miPushMessage);
        // With no receiver registered the event is dropped without a log entry.
        if (GalveDorManager.mMiPushMessageReceiver != null) {
            GalveDorManager.mMiPushMessageReceiver.onMessageReceive(context, yxMessage);
        }
    }

    // 通知栏消息点击的回调
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        if (context == null || miPushMessage == null) {
            YXLogUtils.w(TAG, "[onNotificationMessageClicked] 传入 Context 或 MiPushMessage 为空");
            return;
        }
        YXMessage yxMessage = YXMessageUtils.initYXMessageFromMi(miPushMessage);
        if (GalveDorManager.mMiPushMessageReceiver != null) {
            GalveDorManager.mMiPushMessageReceiver.onNotificationClicked(context, yxMessage);
        }
    }

    // 注册结果的回调：成功时第一个参数为 regId
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // The SDK calls this for other commands too; only registration results are handled, and a
        // null message is ignored without a log entry.
        if (message == null || !MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
            return;
        }
        if (GalveDorManager.mMiPushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[onReceiveRegisterResult] GalveDorManager.mMiPushRegisterResultReceiver 为空");
            return;
        }
        List<String> arguments = message.getCommandArguments();
        // The regId is the first command argument. A null or empty list yields null, which counts
        // as a failure even when the result code is SUCCESS.
        String regId = arguments != null && !arguments.isEmpty() ? arguments.get(0) : null;
        if (message.getResultCode() == ErrorCode.SUCCESS && !TextUtils.isEmpty(regId)) {
            GalveDorManager.mMiPushRegisterResultReceiver.onPushRegisterSuccess(regId);
        } else {
            // The failure carries the SDK result code as a string and the SDK's reason, which may
            // be null.
            GalveDorManager.mMiPushRegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf(message.getResultCode()), message.getReason());
        }
    }
}
