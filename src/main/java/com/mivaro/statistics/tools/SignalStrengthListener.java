/*
 * Phone-state listener that stores the latest signal reading as a string in the static
 * StatisticsService.sessionTag, overwriting it on each change.
 */
package com.mivaro.statistics.tools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener {

    final StatisticsService service;

    SignalStrengthListener(StatisticsService service)
    {
        this.service = service;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalstrength)
    {
        // GSM readings use the GSM strength. Otherwise netType 2 selects the CDMA dBm value, 3
        // selects the EVDO dBm value, and any other type falls back to the GSM strength.
        if (signalstrength.isGsm())
            StatisticsService.sessionTag = Integer.toString(signalstrength.getGsmSignalStrength());
        else
        if (service.netType == 2)
            StatisticsService.sessionTag = Integer.toString(signalstrength.getCdmaDbm());
        else
        if (service.netType == 3)
            StatisticsService.sessionTag = Integer.toString(signalstrength.getEvdoDbm());
        else
            StatisticsService.sessionTag = Integer.toString(signalstrength.getGsmSignalStrength());
    }
}
