// Stand-in for the Umeng push SDK, which no registry serves: only the members this program calls.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * The SDK's own notification; the stand-in builds none.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
