package com.zalnera.videoplayer.statistics;

import java.io.Serializable;

/**
 * The location the ad requests carry: one instance, set by the host.
 */
public class AdLocation implements Serializable {

    private static final long serialVersionUID = -8524469511744491483L;

    private static AdLocation instance;

    private double accuracy;
    private String address;
    private String cityCode;
    private double latitude;
    private double longitude;

    public static synchronized AdLocation getinstance() {
        if (instance == null) {
            instance = new AdLocation();
        }
        return instance;
    }

    private AdLocation() {
    }

    public double getAccuracy() {
        return accuracy;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
