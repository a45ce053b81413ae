/*
 * Base of the confirm statuses: the tip text plus a carrier icon and carrier type that subclasses
 * or callers fill in directly.
 */
package com.zalnera.sdk.carrieroperator.status;

public abstract class ConfirmStatus {
    String tipText;

    public int carrierIcon;

    public String carrierType;

    public ConfirmStatus(String tipText) {
        this.tipText = tipText;
    }


    public int getCarrierIcon() {
        return carrierIcon;
    }

    public String getTipText() {
        return tipText;
    }
}
