// Stand-in for the Meizu push SDK, which no registry serves: only the members this program calls.
// The Meizu push service is not on this machine: registering gives no push id.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }

    public static String getPushId(Context context) {
        return null;
    }
}
