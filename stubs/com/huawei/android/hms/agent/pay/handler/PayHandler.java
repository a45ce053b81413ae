// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
package com.huawei.android.hms.agent.pay.handler;

public interface PayHandler {
    void onResult(int retCode, Object result);
}
