/*
 * Builds a JSON array of nearby Wi-Fi networks from the last scan results. Each object holds the
 * network name in Base64 under name and the BSSID under mac. The connected network's name and the
 * full scan list are only logged.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 Json数组
 [{
 name : base64(wifi name,default ""):"eHhhYQ=="
 ,mac: "wifi mac"
 }
 ...
 ]
 */
public class WifiCollector {

    /**
     * Drops one leading and one trailing double quote, so a name written with quotes around Home
     * becomes Home. Because of the length checks, a string of just two quotes loses only the
     * trailing one, and null or empty input gives an empty string.
     */
    private static String stripQuotes(String source) {
        String str;
        if (!TextUtils.isEmpty(source)) {
            if (source.startsWith("\"") && source.length() > 2) {
                str = source.substring(1);
            } else {
                str = source;
            }
            if (str.endsWith("\"") && str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
        } else {
            str = "";
        }
        return str;
    }

	public static JSONArray collectWifiInfo(Context context) {
		List<JSONObject> objs = new ArrayList<>();
		JSONArray array = new JSONArray();

		if (context != null) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo connectWifiInfo = wifiManager.getConnectionInfo();
				if (connectWifiInfo != null) {
					LogUtils.i("WifiInfo", "connectName: " + connectWifiInfo.getSSID());
				}
				// getScanResults returns what the last scan found; no new scan is started here.
				List<ScanResult> list = wifiManager.getScanResults();
				if (list != null && !list.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (ScanResult info : list) {
                        if (info == null) {
                            continue;
                        }
                        sb.append("wifi网络ID：");
                        sb.append(info.SSID);
                        sb.append("\nwifi MAC地址：");
                        sb.append(info.BSSID);
                        sb.append(" , wifi信号强度：");
                        sb.append(info.level + "\n");

                        String name = stripQuotes(info.SSID);
                        String mac = info.BSSID;

                        // Networks with no name, such as hidden ones, or with no BSSID are left
                        // out of the array but still appear in the log.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mac)) {
                            continue;
                        }

                        // Encodes the name's bytes in the platform default charset. DEFAULT mode
                        // adds line breaks, which are removed so the value fits on one line; for
                        // example, Home gives SG9tZQ==.
                        name = Base64.encodeToString(name.getBytes(), Base64.DEFAULT);
                        name = name.replace("\n", "");
                        Map<String, String> map = new HashMap<>();
                        map.put("name", name);
                        map.put("mac", mac);
                        JSONObject obj = new JSONObject(map);
                        objs.add(obj);
                    }
                    LogUtils.i("WifiInfo", "scan wifi: " + sb.toString());

                    // With no usable network, the method returns the empty array created at the
                    // start, never null.
                    if (!objs.isEmpty()) {
                        array = new JSONArray(objs);
                    }
                }
            }
        }

        return array;
    }
}
