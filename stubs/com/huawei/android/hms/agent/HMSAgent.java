// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
// Huawei Mobile Services are not on this machine: connecting answers that the service is missing.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** HMS result code: Huawei Mobile Services are not installed. */
    public static final int SERVICE_MISSING = 1;

    private HMSAgent() {
    }

    public static boolean init(Context context) {
        return context != null;
    }

    public static void connect(Activity activity, ConnectHandler callback) {
        if (callback != null) {
            callback.onConnect(SERVICE_MISSING);
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(SERVICE_MISSING);
            }
        }
    }
}
