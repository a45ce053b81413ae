package com.mivaro.mobile.epa.paypwdmanager.model;

/**
 * Risk facts sent when a payment password is set: risk token, location and device.
 */
public class PpmInfo {
    /**
     * The fields are final and hold exactly what was passed. No value is checked, and the
     * coordinates stay text.
     */
    public final String riskToken;
    public final String city;
    public final String province;
    public final String longitude;
    public final String latitude;
    public final String deviceId;

    public PpmInfo(String riskToken, String city, String province, String longitude, String latitude, String deviceId) {
        this.riskToken = riskToken;
        this.city = city;
        this.province = province;
        this.longitude = longitude;
        this.latitude = latitude;
        this.deviceId = deviceId;
    }
}
