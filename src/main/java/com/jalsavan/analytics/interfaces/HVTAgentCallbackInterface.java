package com.jalsavan.analytics.interfaces;

/**
 * 监测调用结果回调：0 成功，-1 失败
 */
public interface HVTAgentCallbackInterface {
    /**
     * The code is 0 or -1 as above; no other value is defined here.
     */
    void callback(int code);
}
