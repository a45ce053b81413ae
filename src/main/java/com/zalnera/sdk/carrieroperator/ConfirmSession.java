/*
 * Session object: a copy of every CarrierParams field plus currentStatus, which CarrierSDK
 * replaces on the main thread whenever onStatusChanged recomputes it.
 */
package com.zalnera.sdk.carrieroperator;

import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

public class ConfirmSession extends CarrierParams {

    ConfirmStatus currentStatus;

    /**
     * Copies the params field by field through the superclass constructor, so later changes to
     * params do not reach this session.
     */
    ConfirmSession(ConfirmStatus confirmStatus, CarrierParams params) {
        super(params.getCtx(), params.getSourceType(), params.isVirtualChannel(), params.getStatusCallback(),
                params.getBitStreamType(), params.getBitStreamArray(), params.getConfirmType(), params.isSwitchStream(),
                params.getPlayType());
        currentStatus = confirmStatus;
    }

    public ConfirmStatus getCurrentStatus() {
        return currentStatus;
    }
}
