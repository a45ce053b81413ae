/*
 * Listener that CarrierSDK notifies on the main thread with a recomputed status.
 */
package com.zalnera.sdk.carrieroperator;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

public interface StatusCallback {

    /**
     * 状态改变时，回调接口。
     */
    void onStatusChanged(boolean cmccAutoPlay, ConfirmStatus confirmStatus);
}
