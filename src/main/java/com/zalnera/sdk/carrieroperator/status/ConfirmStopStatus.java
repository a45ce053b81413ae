/*
 * A ConfirmStatus with nothing but the tip text; callers tell it apart from the others by its
 * type.
 */
package com.zalnera.sdk.carrieroperator.status;

public class ConfirmStopStatus extends ConfirmStatus {
    public ConfirmStopStatus(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "ConfirmStopStatus{" +
                tipText +
                '}';
    }
}
