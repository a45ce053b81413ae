/*
 * A confirm status holding a message and two string maps, one of continuation parameters and one
 * of carrier statistics attributes. It also has two public int fields for a toast icon and a bit
 * stream, which callers assign directly.
 */
package com.zalnera.sdk.carrieroperator.status;

import java.util.Map;

public class ConfirmContinueStatus extends ConfirmStatus {
    public int toastIcon;
    public int bitStream;
    private Map<String, String> continueParameters;
    private Map<String, String> carrierStatisticsAttributes;

    /**
     * The one-argument constructor leaves both maps null.
     */
    public ConfirmContinueStatus(String message) {
        super(message);
    }

    /**
     * Both maps are kept by reference, not copied, so later changes by the caller are visible
     * through the getters.
     */
    public ConfirmContinueStatus(String message, Map<String, String> params, Map<String, String> cmccReportKeyMap) {
        super(message);
        continueParameters = params;
        carrierStatisticsAttributes = cmccReportKeyMap;
    }


    public int getBitStream() {
        return bitStream;
    }

    public Map<String, String> getCarrierStatisticsAttributes() {
        return carrierStatisticsAttributes;
    }

    public Map<String, String> getContinueParameters() {
        return continueParameters;
    }

    @Override
    public String toString() {
        return "ConfirmContinueStatus{" +
                tipText +
                ", continueParameters=" + continueParameters +
                ", carrierStatisticsAttributes=" + carrierStatisticsAttributes +
                "} ";
    }
}
