// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
