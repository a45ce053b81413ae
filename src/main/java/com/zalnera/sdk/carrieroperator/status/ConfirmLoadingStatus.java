/*
 * A ConfirmStatus with no data beyond the tip text, told apart only by its type and its toString
 * label.
 */
package com.zalnera.sdk.carrieroperator.status;

public class ConfirmLoadingStatus extends ConfirmStatus {
    public ConfirmLoadingStatus(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "ConfirmLoadingStatus{" +
            tipText +
            '}';
    }
}
