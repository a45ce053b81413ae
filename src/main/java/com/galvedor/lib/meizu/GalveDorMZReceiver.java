/*
 * Message arrivals and notification clicks are turned into YXMessage by
 * YXMessageUtils.initYXMessageFromMeiZu and passed to GalveDorManager.mMZPushMessageReceiver.
 * Registration status goes to GalveDorManager.mMZPushRegisterResultReceiver, while push switch
 * status is only logged. The unregister, register, tag and alias callbacks are empty. Both static
 * receivers are read each time an event arrives, so they must be set before the SDK delivers
 * events. If a receiver is null, the event is dropped without a log line.
 */
package com.galvedor.lib.meizu;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.utils.YXLogUtils;
import com.galvedor.lib.utils.YXMessageUtils;

/**
 * Adapts Meizu push SDK callbacks to the YX callbacks held in GalveDorManager; each handler drops
 * the event when the context or payload is null.
 */
public class GalveDorMZReceiver extends MzPushMessageReceiver {

    // 消息到达的回调
    @Override
    public void onMessage(Context context, String message) {
        if (context == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onMessage] 传入 Context 为空");
            return;
        }

        if (message == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onMessage] 传入 message 为空");
            return;
        }

        YXLogUtils.i("MzPushMessageReceiver", "[onMessage] 服务端透传消息到达处理");
        // The raw pass-through payload string goes straight to the converter, and its result is
        // forwarded unchanged to the app callback.
        YXMessage yxMessage = YXMessageUtils.initYXMessageFromMeiZu(message);
        if (GalveDorManager.mMZPushMessageReceiver != null) {
            GalveDorManager.mMZPushMessageReceiver.onMessageReceive(context, yxMessage);
        }
    }

    // 消息点击的回调
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        if (context == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onNotificationClicked] 传入 Context 为空");
            return;
        }

        if (mzPushMessage == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onNotificationClicked] 传入 MzPushMessage 为空");
            return;
        }

        YXLogUtils.i("MzPushMessageReceiver", "[onNotificationClicked] 通知栏消息点击事件处理");
        // A click uses only the message's self-defined content string, not the whole
        // MzPushMessage, so clicks and arrivals share one converter on the same kind of payload.
        YXMessage yxMessage = YXMessageUtils.initYXMessageFromMeiZu(mzPushMessage.getSelfDefineContentString());
        if (GalveDorManager.mMZPushMessageReceiver != null) {
            GalveDorManager.mMZPushMessageReceiver.onNotificationClicked(context, yxMessage);
        }
    }

    // 通知栏开关状态的回调
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        if (context == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onPushStatus] 传入 Context 为空");
            return;
        }

        if (pushSwitchStatus == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onPushStatus] 传入 PushSwitchStatus 为空");
            return;
        }

        // Calling equals on the literal means a null code does not throw and is treated as
        // failure. Both branches only log at warn level and notify no callback.
        if ("200".equals(pushSwitchStatus.getCode())) {
            YXLogUtils.w("MzPushMessageReceiver", "[onPushStatus] 设置魅族推送成功："
                    + "通知开关" + pushSwitchStatus.isSwitchNotificationMessage()
                    + "透传开关：" + pushSwitchStatus.isSwitchThroughMessage());

        } else {
            YXLogUtils.w("MzPushMessageReceiver", "[onPushStatus] 设置魅族推送失败："
                    + pushSwitchStatus.getCode()
                    + "错误信息：" + pushSwitchStatus.getMessage());
        }
    }

    // 注销的回调
    @Override
    public void onUnRegister(Context context, boolean result) {

    }

    // 注册的回调
    @Override
    public void onRegister(Context context, String pushId) {

    }

    // 注册状态的回调
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        if (context == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onRegisterStatus] 传入 Context 为空");
            return;
        }

        if (registerStatus == null) {
            YXLogUtils.w("MzPushMessageReceiver", "[onRegisterStatus] 传入 RegisterStatus 为空");
            return;
        }

        // Success needs code "200" and also a non-empty push id. For example, code "200" with push
        // id "" reports failure with code "-1", while code "110" reports failure with the SDK's
        // own code and message.
        if ("200".equals(registerStatus.getCode())) {
            if (!TextUtils.isEmpty(registerStatus.getPushId())) {
                if (GalveDorManager.mMZPushRegisterResultReceiver != null) {
                    GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterSuccess(registerStatus.getPushId());
                }
            } else {
                YXLogUtils.w("MzPushMessageReceiver", "[onRegisterStatus] 魅族 Token 为空");
                if (GalveDorManager.mMZPushRegisterResultReceiver != null) {
                    // The failure callback takes its code as a String, so the local sentinel -1 is
                    // passed as "-1".
                    GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "魅族 Token 为空");
                }
            }

        } else {
            // On any code other than "200", the SDK's code and message are logged and then passed
            // through to the failure callback unchanged.
            YXLogUtils.w("MzPushMessageReceiver", "[onRegisterStatus] 注册魅族推送失败，错误码："
                    + registerStatus.getCode() + "错误信息："
                    + registerStatus.getMessage());
            if (GalveDorManager.mMZPushRegisterResultReceiver != null) {
                GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterFailure(registerStatus.getCode(), registerStatus.getMessage());
            }
        }
    }

    // 取消注册状态的回调
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    // 订阅标签状态的回调
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    // 设置别名状态的回调
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

}
