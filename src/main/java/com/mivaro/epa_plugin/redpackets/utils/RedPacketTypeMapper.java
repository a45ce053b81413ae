/*
 * Maps red-packet record type codes to one of three category strings. The table lives in one
 * lazily created instance and is filled once in the private constructor.
 */
package com.mivaro.epa_plugin.redpackets.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RedPacketTypeMapper {

    private Map<String, String> mMap = new HashMap<>();
    private static RedPacketTypeMapper instance;

    private RedPacketTypeMapper(){
        // red packet
        mMap.put("20", "hongbao");
        mMap.put("21", "hongbao");
        mMap.put("31", "hongbao");
        mMap.put("A04", "hongbao");
        mMap.put("A08", "hongbao");
        mMap.put("A09", "hongbao");
        mMap.put("A11", "hongbao");
        mMap.put("A16", "hongbao");
        mMap.put("A17", "hongbao");

        // exchange
        mMap.put("27", "duihuan");
        mMap.put("28", "duihuan");
        mMap.put("A14", "duihuan");
        mMap.put("A20", "duihuan");

        // transfer
        mMap.put("29", "zhuanchu");
        mMap.put("30", "zhuanchu");
        mMap.put("32", "zhuanchu");
        mMap.put("A15", "zhuanchu");
        mMap.put("A21", "zhuanchu");
    }

    public static RedPacketTypeMapper getInstance(){
        if (instance == null){
            instance = new RedPacketTypeMapper();
        }

        return instance;
    }

    /**
     * Returns "" for a null or empty type and null for a code not in the table, so callers must
     * handle both; for example "A14" gives "duihuan" and "99" gives null.
     */
    public String getCategory(String type){
        return !TextUtils.isEmpty(type) ? mMap.get(type) : "";
    }
}
