// Stand-in for the Xiaomi push SDK, which no registry serves: only the members this program calls.
// The Xiaomi push service is not on this machine: registering gives no registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
