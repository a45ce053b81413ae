/*
 * Holds the last city, province and coordinates in memory as a singleton; BaiduLocationManager
 * writes all four after each good fix.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.text.TextUtils;

/**
 * 地理位置信息内存缓存
 */
public class LocationCache {

	private static LocationCache instance;

	private String city, province;
	/**
	 * Both stay 0.0 until a fix is stored, so by value alone a missing fix looks the same as a fix
	 * at 0, 0.
	 */
	private double latitude, longitude;

	private LocationCache() {

	}

	public static LocationCache getInstance() {

		if (instance == null) {
			synchronized (LocationCache.class) {
				if (instance == null) {
					instance = new LocationCache();
				}
			}
		}
		return instance;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		// A null or empty city or province reads as an empty string.
		return TextUtils.isEmpty(city) ? "" : city;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return TextUtils.isEmpty(province) ? "" : province;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
