// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
// Huawei Mobile Services are not on this machine: sign-in and sign-out answer that the service is missing.
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;

public final class HMSAgentForPayLogin {

    private HMSAgentForPayLogin() {
    }

    public static final class Hwid {
        private Hwid() {
        }

        public static void signIn(boolean forceLogin, SignInHandler handler) {
            if (handler != null) {
                handler.onResult(HMSAgent.SERVICE_MISSING, null);
            }
        }

        public static void signOut(SignOutHandler handler) {
            if (handler != null) {
                handler.onResult(HMSAgent.SERVICE_MISSING, null);
            }
        }
    }
}
