package com.mivaro.baseui.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's carrier, for play reports.
 */
public class PhoneUtil {

    /** The SIM's operator code (e.g. "46000"), or "" without a SIM. */
    public static String getCarrier(Context context) {
        TelephonyManager manager = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        // A null context or missing service also yields "", so callers never get null.
        return operator == null ? "" : operator;
    }
}
