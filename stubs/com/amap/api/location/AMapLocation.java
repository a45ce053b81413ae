// Stand-in for the AMap location SDK, which no registry serves: only the members this program
// calls. A location answer; without a fix its error code is not 0.
package com.amap.api.location;

public class AMapLocation {
    /** The code of a failed fix: no location could be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private double latitude;
    private double longitude;
    private float accuracy;
    private String provider = "";
    private String cityCode = "";
    private String address = "";

    public AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
