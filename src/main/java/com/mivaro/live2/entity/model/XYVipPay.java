/*
 * Builds a VIP payment URL for one section id. generateUrl fills a map with the user's nickname
 * and token from UserManager, the section id and fixed app values. generateGetParam then turns
 * that map into a query string, which is added to ApiHosts.XY_VIP_PAY_URL.
 */
package com.mivaro.live2.entity.model;

import android.util.Log;

import com.mivaro.live.entity.livedetial.PayType;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.manager.UserManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class XYVipPay implements PayType, Serializable {
    private String mId;

    private final static String PACKAGE_ID = "43";

    public XYVipPay(String id) {
        mId = id;
    }

    /**
     * Writes "?" and then key=value& for each entry, and removes the last character. That is the
     * trailing "&", or the "?" itself for an empty map, which gives "". There is no null check, so
     * a null map throws a NullPointerException at keySet. Pairs come out in the map's iteration
     * order.
     */
    public static String generateGetParam(Map<String, String> param) {
        StringBuilder sb = new StringBuilder("?");
        Set<String> keys = param.keySet();
        for (String key : keys) {
            String value = param.get(key);
            sb.append(key).append("=").append(value).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public String generateUrl() {
        String url;
        HashMap<String, String> params = new HashMap<>();
        // The username parameter takes the value from getNickname.
        params.put("username", UserManager.getNickname());
        params.put("token", UserManager.getUserToken());
        params.put("sectionId", mId);
        params.put("appver", "1.0");
        params.put("appid", "pptv.aphone.sports");
        params.put("appplt", "aph");
        params.put("packageid", PACKAGE_ID);
        // The map holds seven entries, so the query has seven key=value pairs in HashMap order.
        url = ApiHosts.XY_VIP_PAY_URL + generateGetParam(params);
        // the url carries the user's token, so only the section id is logged
        Log.e("payment", "buy xy vip " + mId);
        return url;
    }
}
