package com.zalnera.sdk.carrieroperator;

import android.content.Context;

import com.zalnera.sdk.carrieroperator.utils.TelecomUtils;

/**
 * Client of China Telecom's number and order service. The carrier's sign-in/billing service is
 * not reached: this stand-in answers "not ordered" - no number, no ordered account.
 */
public class TelecomChannelLoader {

    /**
     * Always clears the stored number and ordered account, so later reads see a user without an
     * order.
     */
    public static void fetchTelecomChannel(Context context) {
        CarrierLog.logInfo("telecom channel: not ordered");
        TelecomUtils.setNumber(context, null);
        TelecomUtils.setOrderAccount(context, null);
    }
}
