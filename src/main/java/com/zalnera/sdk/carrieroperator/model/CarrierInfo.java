/*
 * Holds a carrier's title and an int icon value, both set once by the constructor; there are no
 * setters.
 */
package com.zalnera.sdk.carrieroperator.model;

public class CarrierInfo {
    private String carrierTitle;
    private int carrierIcon;

    public CarrierInfo(String carrierTitle, int carrierIcon) {
        this.carrierTitle = carrierTitle;
        this.carrierIcon = carrierIcon;
    }

    public int getCarrierIcon() {
        return carrierIcon;
    }

    public String getCarrierTitle() {
        return carrierTitle;
    }
}
