package com.zalnera.sdk.carrieroperator;

import com.zalnera.sdk.carrieroperator.confirm.OperatorConfirmHandler;
import com.zalnera.sdk.carrieroperator.confirm.PlayOperatorConfirmHandler;
import com.zalnera.sdk.carrieroperator.helper.CarrierTextHelper;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

/**
 * Works out the confirm status of a play or download request: the sports app (app type 18) uses
 * the play handler, which shows plays and sports plays the same dialog; other apps the operator
 * handler.
 */
public class ConfirmStatusFactory {

    /**
     * params must not be null, since its context is read before either handler is made. Only app
     * type 18 takes the play handler. Every other value, unknown ones included, takes the operator
     * handler.
     */
    public static ConfirmStatus getConfirmStatus(CarrierParams params) {
        if (CarrierTextHelper.getAppType(params.getCtx()) == 18) {
            return new PlayOperatorConfirmHandler().queryStatus(params);
        }
        return new OperatorConfirmHandler().queryStatus(params);
    }
}
