// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
