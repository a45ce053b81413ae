/*
 * Dispatches player error messages for a PlayerErrorHandler and drives its network-retry loop,
 * doing nothing once that handler's videoView is null. For message 1, arg1 0 lets tryHandleError
 * act first, and otherwise shows a no-network toast or reads the quality preference. arg1 1
 * schedules message 3 after two seconds when offline, or sends message 4 at once. Messages 3 and 4
 * increment their counters and go on to checkNetworkRetry, except on some counts.
 */
package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

final class PlayerErrorMessageHandler extends Handler {
    final PlayerErrorHandler errorHandler;

    PlayerErrorMessageHandler(PlayerErrorHandler handler) {
        this.errorHandler = handler;
    }


    @Override
    public final void handleMessage(Message message) {
        LogUtils.debug("error handle!");
        if (errorHandler.videoView == null)
            return;

        switch (message.what) {
            case 1:

                switch (message.arg1) {
                    case 0:
                        // arg2 and obj are passed through, and obj must hold an Integer for the
                        // cast; a true result ends handling.
                        if (errorHandler.tryHandleError(message.arg2, (Integer) message.obj))
                            return;
                        if (!NetworkUtils.isNetworkAvailable(errorHandler.context)) {
                            Toast.makeText(errorHandler.context, "没有找到网络，去设置一下吧~" , Toast.LENGTH_LONG).show();
                            return;
                        }

                        ConfigUtil.getVideoQualityPref(errorHandler.context);

                        return;
                    case 1:
                        if (!NetworkUtils.isNetworkAvailable(errorHandler.context)) {
                            Message msg = errorHandler.messageHandler.obtainMessage(3);
                            errorHandler.messageHandler.sendMessageDelayed(msg, 2000);
                            return;
                        }
                        // Any queued message 4 is dropped first, so only one is pending.
                        errorHandler.messageHandler.removeMessages(4);
                        Message msg = errorHandler.messageHandler.obtainMessage(4);
                        errorHandler.messageHandler.sendMessage(msg);
                        return;

                    default:
                        return;
                }
            case 3:
                errorHandler.errorExtra = errorHandler.errorExtra + 1;
                LogUtils.debug("MESSAGE_DELAY_PLAY:" + errorHandler.errorExtra);
                // errorExtra counts message 3 deliveries: on counts 1, 3 and 5 checkNetworkRetry
                // runs, and on 2, 4 and 6 the toast is shown instead.
                if (errorHandler.errorExtra % 2 == 0) {
                    Toast.makeText(errorHandler.context, "没有找到网络，去设置一下吧~", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 4:
                errorHandler.errorCode = errorHandler.errorCode + 1;
                LogUtils.debug("MESSAGE_DELAY_GETBOXPLAY:" + errorHandler.errorCode);
                // errorCode counts message 4 deliveries: counts 3, 6 and 9 stop without a retry,
                // and every other count retries.
                if (errorHandler.errorCode % 3 == 0) {
                    return;
                }
                break;
            default:
                return;
        }

        errorHandler.checkNetworkRetry();
    }
}
