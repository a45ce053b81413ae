/*
 * Reads and writes location and contact-book settings in the private preferences file named
 * "common", one key per getter and setter pair, with keys taken from CampusConstant or written as
 * literals. Each setter opens an editor, puts one value and commits it before returning, while
 * getters return a fixed default when the key is absent. The generic getSprefsValue and
 * setSprefsValue pick the typed call from the runtime type of the value passed in.
 */
package com.mivaro.mobile.epa.kits.common;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class SprefsCommon {
	private static final String COMMON = "common";

	private Context mContext;
	private SharedPreferences mSharedPreferences;

	public SprefsCommon(Context context) {
		mContext = context;
		mSharedPreferences = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
	}

	/**
	 * 获取相应键所对应的值 这里默认值为南京师范大学
	 *
	 * @return
	 */
	public String getCampName() {
		return mSharedPreferences.getString(CampusConstant.SCHOOLNAME, "南京师范大学");
	}

	/**
	 * 获取相应键所对应的值 这里默认值为南京
	 *
	 * @return
	 */
	public String getCampusArea() {
		return mSharedPreferences.getString(CampusConstant.CAMPAREA, "南京");
	}

	public String getCurrentCity() {

		return mSharedPreferences.getString(CampusConstant.CURRENTCITY, "");
	}

	/**
	 * 获取当前城市的编号
	 */
	public String getCurrentCityCode() {
		// The literal key is shared only with setCurrentCityCode; an absent entry gives a fixed
		// non-empty default rather than an empty string.
		return mSharedPreferences.getString("CurrentCityCode", "aeromiss");
	}

	public String getCurrentProvince() {
		return mSharedPreferences.getString(CampusConstant.CURRENTPROVINCE, "");
	}

	public Long getLocationDate() {
		// Stored as a primitive long and boxed on return; with nothing stored the result is 0.
		return mSharedPreferences.getLong("LocationDate", 0);
	}

	/**
	 * 得到手机通迅录的状态
	 */
	public boolean getPhoneBookState() {
		return mSharedPreferences.getBoolean(CampusConstant.ISPHONEBOOKOPEN, false);
	}

	public boolean getSharedPreTeleBookOn() {
		return mSharedPreferences.getBoolean("teleBookOn", false);
	}

	/**
	 * The default's runtime type picks the read: Boolean and Integer use the typed getters, and
	 * anything else is cast to String, so a Long default throws ClassCastException, while a null
	 * default reaches getString and returns null when the key is absent.
	 */
	public <T> Object getSprefsValue(String key, T value) {
		if (value instanceof Boolean) {
			return mSharedPreferences.getBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			return mSharedPreferences.getInt(key, (Integer) value);
		}
		return mSharedPreferences.getString(key, (String) value);
	}

	/**
	 * 插入当前校区
	 */
	public void setCampusArea(String name) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CampusConstant.CAMPAREA, name);
		editor.commit();
	}

	/**
	 * 插入当前学校
	 */
	public void setCampusName(String name) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CampusConstant.SCHOOLNAME, name);
		editor.commit();
	}

	public void setCurrentCity(String currentCity) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CampusConstant.CURRENTCITY, currentCity);
		editor.commit();

	}

	/**
	 * 插入当前城市的编号
	 */
	public void setCurrentCityCode(String currentCityCode) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("CurrentCityCode", currentCityCode);
		editor.commit();

	}

	public void setCurrentProvince(String currentProvince) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CampusConstant.CURRENTPROVINCE, currentProvince);
		editor.commit();
	}

	public void setLocationDate(Long locationTime) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// locationTime is unboxed for putLong, so passing null throws NullPointerException.
		editor.putLong("LocationDate", locationTime);
		editor.commit();
	}

	/**
	 * 设置手机通迅录的状态
	 */
	public void setPhoneBookOpen(boolean isOpen) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(CampusConstant.ISPHONEBOOKOPEN, isOpen);
		editor.commit();
	}

	public void setSharedPreTeleBookOn(boolean isOpen) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("teleBookOn", isOpen);
		editor.commit();
	}

	public void setSprefsValue(String key, Object value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Only Boolean, String and Integer values are written; any other type, or null, writes
		// nothing, though the empty edit is still committed.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		}
		editor.commit();
	}
}
