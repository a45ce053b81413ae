/*
 * Process-wide singleton, created lazily under the class lock, that translates keys through the
 * maps given to setMaps.
 */
package com.selterel.basedomain.h;

import android.text.TextUtils;

import com.selterel.utils.common.StringChecker;

import java.util.Map;

public class KeyValueMapper {

    private static KeyValueMapper instance;

    private Map<String, String> primaryMap;

    private Map<String, String> fallbackMap;

    private KeyValueMapper() {

    }

    public static KeyValueMapper getInstance() {
        synchronized (KeyValueMapper.class) {
            if (instance == null) {
                instance = new KeyValueMapper();
            }
            return instance;
        }
    }

    public String translate(String key) {
        // Until setMaps supplies a fallbackMap, every key, even null, is returned unchanged.
        if (fallbackMap == null) return key;
        // Null or empty keys become an empty string; keys accepted by StringChecker.needsMapping
        // are replaced by their fallbackMap value, which is null when absent; all others pass
        // through.
        return key = TextUtils.isEmpty(key) ? "" : StringChecker.needsMapping(key) ? fallbackMap.get(key) : key;
    }

    /**
     * 设置key-value的主备map key-value的映射关系
     *
     * @param primaryMap
     * @param fallbackMap
     */
    public void setMaps(Map<String, String> primaryMap, Map<String, String> fallbackMap) {
        this.primaryMap = primaryMap;
        this.fallbackMap = fallbackMap;
    }

}
