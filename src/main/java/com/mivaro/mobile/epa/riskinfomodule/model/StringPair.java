/*
 * Holds two strings and returns each as "" instead of null or empty, so callers need no null
 * checks.
 */
package com.mivaro.mobile.epa.riskinfomodule.model;

import android.text.TextUtils;

/**
 * 用于返回两个String值
 */

public class StringPair {

    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first() {
        return TextUtils.isEmpty(first) ? "" : first;
    }

    public String second() {
        return TextUtils.isEmpty(second) ? "" : second;
    }
}
