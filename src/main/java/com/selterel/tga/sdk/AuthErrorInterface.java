/*
 * Declares negative error codes for chat, gift, follow and report failures plus a catch-all, and a
 * shared handler that turns any negative code into a retry toast.
 */
package com.selterel.tga.sdk;

import android.content.Context;

import com.selterel.livearch.utils.ToastUtils2;

public interface AuthErrorInterface {

    int ERROR_CHAT = -1;

    int ERROR_GIFT = -2;

    int ERROR_FOLLOW = -3;

    int ERROR_REPORT = -4;

    int ERROR_OTHER = -1000;

    void onAuthErrorCode(Context context, int errorCode);

    /**
     * 共有的接口处理
     */
    class CommonAuthError implements AuthErrorInterface {
        @Override
        public void onAuthErrorCode(Context context, int errorCode) {
            // Zero and positive codes are ignored, so only negative codes produce a toast.
            if (errorCode < 0) {
                if (context == null) {
                    // A null context falls back to the SDK's application context so the toast can
                    // still be shown.
                    context = SelteRelSdk.getInstance().getAppContext();
                }
                String msg;
                switch (errorCode) {
                    case ERROR_CHAT:
                    case ERROR_GIFT:
                        msg = "发送失败,请稍后重试";
                        break;
                    case ERROR_FOLLOW:
                        msg = "关注失败,请稍后重试";
                        break;
                    case ERROR_REPORT:
                        msg = "举报失败,请稍后重试";
                        break;
                    // ERROR_OTHER and any unlisted negative code, such as -5, get the generic
                    // failure message.
                    default:
                        msg = "操作失败,请稍后重试";
                        break;
                }
                ToastUtils2.showText(context, msg);
            }
        }
    }
}
