// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
// Huawei Mobile Services are not on this machine: paying, sign-in and sign-out answer that the service is missing,
// so no payment is made and no one is signed in.
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HMSAgentForPayLogin {

    private HMSAgentForPayLogin() {
    }

    public static final class Pay {
        private Pay() {
        }

        public static void pay(PayReq payReq, PayHandler handler) {
            if (handler != null) {
                handler.onResult(HMSAgent.SERVICE_MISSING, null);
            }
        }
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
