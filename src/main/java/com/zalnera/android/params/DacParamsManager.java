/*
 * A single process-wide map of string parameters, created through a holder class. getFirstNonEmpty
 * returns the value for key unless it is missing or empty, and otherwise falls back to
 * defaultKey's value as is, which may itself be null.
 */
package com.zalnera.android.params;

import android.text.TextUtils;

import java.util.HashMap;

public class DacParamsManager {
    private HashMap<String, String> values;

    private DacParamsManager() {
        values = new HashMap<>();
    }

    public static DacParamsManager getInstance() {
        return InstanceHolder.instance;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getFirstNonEmpty(String key, String defaultKey) {
        final String value = values.get(key);
        return TextUtils.isEmpty(value) ? values.get(defaultKey) : value;
    }

    private static class InstanceHolder {
        private static DacParamsManager instance = new DacParamsManager();
    }
}
