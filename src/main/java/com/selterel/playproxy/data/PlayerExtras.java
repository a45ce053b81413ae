/*
 * Map of named int extras that PlayerController hands to both the proxy and the retry controller.
 */
package com.selterel.playproxy.data;

import java.util.HashMap;
import java.util.Map;

public class PlayerExtras {
    private Map<String, Object> values = new HashMap<>();

    public final int getInt(String key) {
        Object object = values.get(key);
        return object == null ? 0 :((Integer) object).intValue();
    }

    /**
     * A missing key yields 0 from getInt, not defaultValue.
     */
    public final int getIntOrDefault(String key, int defaultValue) {
        try {
            return getInt(key);
        } catch (NullPointerException | ClassCastException e) {
            return defaultValue;
        }
    }

    public final void putInt(String key, int value) {
        values.put(key, Integer.valueOf(value));
    }
}
