// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.sdk.foundation.debug.log.core;

import android.util.Log;

public class SdkLogger {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
