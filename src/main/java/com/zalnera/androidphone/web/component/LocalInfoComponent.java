/*
 * Answers JavaScript queries for local data. getLocation returns the coordinates, accuracy, city
 * code and address held by AdLocation, and getDeviceInfo returns identifiers, OS version, model,
 * release channel and app version. Each method builds a JSONObject and passes its string to
 * callback.onSuccess, or calls onError with code 100 and the message if a put throws
 * JSONException. The URL pattern is an empty string and handleUrl declines every URL, so the class
 * serves only injected calls.
 */
package com.zalnera.androidphone.web.component;

import android.os.Build;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机本地信息：设备，位置
 */
public class LocalInfoComponent extends BaseWebComponent {
    private static final String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext context, String url, WebCallback callback) {
        return false;
    }

    @InjectedMethod(jsName = "getLocation")
    public void getLocationInfo(String jsonParams, WebNativeContext context, WebCallback callback) {
        JSONObject location = new JSONObject();
        try {
            // Each value is read from the AdLocation singleton at call time, so the result
            // reflects whatever it holds at that moment.
            location.put("lat", AdLocation.getinstance().getLatitude());
            location.put("lng", AdLocation.getinstance().getLongitude());
            location.put("accuracy", AdLocation.getinstance().getAccuracy());
            location.put("cityCode", AdLocation.getinstance().getCityCode());
            location.put("address", AdLocation.getinstance().getAddress());
            callback.onSuccess(location.toString());
        } catch (JSONException e) {
            LogUtils.error("get location info fails, msg: " + e.getMessage());
            callback.onError(100, e.getMessage());
        }
    }

    @InjectedMethod(jsName = "getDeviceInfo")
    public void getMobileDeviceInfo(String jsonParams, WebNativeContext context, WebCallback callback) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("uuid", UUIDDatabaseHelper.getInstance(context.context).getUUID());
            // udid carries the same UUID value as uuid.
            deviceInfo.put("udid", UUIDDatabaseHelper.getInstance(context.context).getUUID());
            deviceInfo.put("osver", Build.VERSION.RELEASE);
            deviceInfo.put("dm", Build.MODEL);
            deviceInfo.put("o", DataService.getReleaseChannel());
            deviceInfo.put("appver", DeviceInfo.getAppVersionName(context.context));
            // appid holds the version code converted to a string, appver holds the version name,
            // and appplt is a fixed tag.
            deviceInfo.put("appid", String.valueOf(DeviceInfo.getAppVersionCode(context.context)));
            deviceInfo.put("appplt", "aph");
            callback.onSuccess(deviceInfo.toString());
        } catch (JSONException e) {
            LogUtils.error("get device info fails, msg: " + e.getMessage());
            callback.onError(100, e.getMessage());
        }
    }
}
