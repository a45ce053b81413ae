/*
 * Defines a GET request to UrlConfig.liveCommonConfigUrl whose action is "?" plus a query string
 * that getAction builds on each call from three pairs, one being the device's Android API level;
 * the reply is parsed as LiveCommonConfig.
 */
package com.mivaro.live2.entity.param;

import android.os.Build;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.LiveCommonConfig;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class GetLiveCommonConfig extends JGetParams {

    @Override
    public String getHost() {
        return UrlConfig.liveCommonConfigUrl;
    }

    @Override
    public String getAction() {
        HashMap<String, String> map = new HashMap<>();
        map.put("app", "android");
        map.put("appversion", "1.0");
        map.put("osversion", Build.VERSION.SDK_INT + "");
        return "?" + getParams(map);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    /**
     * Pairs follow HashMap iteration order and are not URL-encoded; only the first has no leading
     * &, so three pairs give e.g. app=android&appversion=1.0&osversion=30, and an empty map gives
     * an empty string.
     */
    public static String getParams(Map<String, String> map) {
        String spellStr = "";
        for (String key : map.keySet()) {
            if (spellStr.equals("")) {
                spellStr = spellStr + key + "=" + map.get(key);
            } else {
                spellStr = spellStr + "&" + key + "=" + map.get(key);
            }
        }
        return spellStr;

    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {

        return LiveCommonConfig.class;
    }
}
