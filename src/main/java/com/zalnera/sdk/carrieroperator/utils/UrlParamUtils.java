/*
 * Extracts one query parameter value from a URL string by plain string scanning. It returns null
 * whenever the input cannot be matched, rather than throwing.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.text.TextUtils;

public class UrlParamUtils {

    public static String getParam(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // Only three scheme prefixes are accepted. Any other URL, including a relative one,
        // returns null before the query is examined.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("pptv://")) {
            // do nothing
        } else {
            return null;
        }

        if (!url.contains("?")) {
            return null;
        }

        int systemPos = url.indexOf("?", 0);
        if (systemPos < 0) {
            return null;
        }
        if (systemPos + 1 >= url.length()) {
            return null;
        }

        String userParam = url.substring(systemPos + 1, url.length());
        if (TextUtils.isEmpty(userParam)) {
            return null;
        }

        if (!userParam.contains("=")) {
            return null;
        }

        String[] parts = userParam.split("&");
        if (parts.length < 1) {
            return null;
        }

        for (int i = 0; i < parts.length; i ++) {
            if (TextUtils.isEmpty(parts[i])) {
                continue;
            }
            if (!parts[i].contains(name)) {
                continue;
            }
            if (!parts[i].contains("=")) {
                continue;
            }
            String equalString = parts[i];
            int p = equalString.indexOf("=", 0);
            if (p < 0) {
                return null;
            }

            if (p + 1 >= equalString.length()) {
                return null;
            }

            // The value is everything after the first '=', so "a=b=c" yields "b=c", and no URL
            // decoding is done. A matching part with an empty value ends the search with null
            // instead of trying later parts.
            String result = equalString.substring(p + 1, equalString.length());
            if (TextUtils.isEmpty(result)) {
                result = null;
            }
            return result;
        }

        return null;
    }
}
