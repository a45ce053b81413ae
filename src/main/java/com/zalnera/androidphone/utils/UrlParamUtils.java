/*
 * String helpers that read, test and rewrite the query part of a URL, taking the text after the
 * first "?" and splitting it on "&". getQueryParamValue, hasQueryParam and parseQueryToBundle read
 * parameters under different rules for case, decoding and empty values. removePltAppParam and
 * setQueryParam rebuild the URL. hasQueryParam and removePltAppParam both rely on
 * matchesQueryParam for each pair, so changing it changes both. Most methods log and swallow
 * exceptions and return their default.
 */
package com.zalnera.androidphone.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlParamUtils {

    /**
     * Returns null for an empty URL or one without "?", and "" when the URL ends in "?"; "a?x=1#f"
     * gives "x=1#f" because fragments are not cut.
     */
    public static String getQueryString(String url) {
        String qs = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                int qsp = url.trim().indexOf("?");
                if (qsp != -1) {
                    qs = url.substring(qsp + 1);
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        return qs;
    }

    /**
     * Returns "" rather than null when nothing matches. Names compare case-sensitively and the
     * first non-empty value wins, URL-decoded, so in "p?a=&a=x%20y" the name "a" yields "x y".
     */
    public static String getQueryParamValue(String url, String name) {
        String value = "";
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return value;
        }
        try {
            int qsp = url.indexOf("?");
            if (qsp == -1) {
                return value;
            }
            String qs = url.substring(qsp + 1);
            if (TextUtils.isEmpty(qs)) {
                return value;
            }
            String[] params = qs.split("&");
            for (String param : params) {
                if (TextUtils.isEmpty(param)) {
                    continue;
                }
                String[] p = param.split("=", 2);
                // Splits at the first "=", so "a=b=c" gives "b=c"; skips pairs without "=" or with
                // an empty value.
                if (p.length != 2 || TextUtils.isEmpty(p[1])) {
                    continue;
                }
                if (name.equals(p[0])) {
                    value = URLDecoder.decode(p[1], "UTF-8");
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return value;
    }

    /**
     * Name and value match case-insensitively through matchesQueryParam, and the loop stops at the
     * first matching pair.
     */
    public static boolean hasQueryParam(String url, String name, String value) {
        boolean hasParam = false;
        try {
            String qs = getQueryString(url);
            if (!TextUtils.isEmpty(qs)) {
                String[] params = qs.split("&");
                for (String param : params) {
                    hasParam = matchesQueryParam(param, name, value);
                    if (hasParam) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return hasParam;
    }

    /**
     * Values are stored raw without URL-decoding, and a repeated name keeps its last value;
     * "p?a=1&b=2" yields a=1 and b=2.
     */
    public static Bundle parseQueryToBundle(String url) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            try {
                int qsp = url.trim().indexOf("?");
                if (qsp != -1) {
                    String s = url.substring(qsp + 1);
                    String[] p = s.split("&");
                    for (int i = 0, n = p.length; i < n; i++) {
                        String[] ps = p[i].split("=");
                        bundle.putString(ps[0], ps[1]);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        return bundle;
    }

    /**
     * split("=") drops trailing empty strings, so "plt" and "plt=" both give one part and match
     * only an empty value; "plt=APP" matches value "app" after decoding, while "a=b=c" gives three
     * parts and never matches.
     */
    public static boolean matchesQueryParam(String param, String name, String value) {
        boolean match = false;
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(name)) {
            try {
                String[] p = param.split("=");
                if (p != null) {
                    if (p.length == 1) {
                        if (p[0].equalsIgnoreCase(name) && TextUtils.isEmpty(value)) {
                            match = true;
                        }
                    } else if (p.length == 2) {
                        if (p[0].equalsIgnoreCase(name) && URLDecoder.decode(p[1]).equalsIgnoreCase(value)) {
                            match = true;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        return match;
    }

    /**
     * 去掉plt=app参数
     */
    public static String removePltAppParam(String url) {
        // Only a URL holding some plt=app pair is rebuilt; any other URL comes back unchanged.
        if (UrlParamUtils.hasQueryParam(url, "plt", "app")) {
            String s = "";
            try {
                int qsp = url.trim().indexOf("?");
                if (qsp != -1) {
                    s = url.substring(0, qsp + 1);
                    String qs = url.substring(qsp + 1);
                    if (!TextUtils.isEmpty(qs)) {
                        String[] p = qs.split("&");

                        // Copies every other pair in order, with "&" before all but the first, so
                        // "p?plt=app&x=1" becomes "p?x=1".
                        for (int i = 0; i < p.length; i++) {
                            if (!matchesQueryParam(p[i], "plt", "app")) {
                                if (s.endsWith("?")) {
                                    s += p[i];
                                } else {
                                    s += "&" + p[i];
                                }
                            }
                        }

                    }

                    // When every pair was removed the dangling "?" goes too, so "p?plt=app"
                    // becomes "p".
                    if (!TextUtils.isEmpty(s) && s.endsWith("?")) {
                        s = s.substring(0, s.length() - 1);
                    }

                    LogUtils.debug("asmith_shareurl:" + s);
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
            url = s;
        }
        return url;
    }

    /**
     * Returns null if url, key or value is empty. The key is searched for in the whole URL, not
     * just the query. Only a value replaced in place is URL-encoded; values appended by the other
     * branches go in as given.
     */
    public static String setQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return null;

        String[] p = url.split("\\?");
        if (url.contains(key)) {
            if (p != null && p.length == 2) {
                // The key text occurs but never as "key=", such as inside the path, so a new pair
                // is appended instead of replaced.
                if (url.indexOf(key + "=") < 0) {
                    url = url + "&" + key + "=" + value;
                } else {
                    String[] vs = p[1].split("&");
                    // Rebuilds "base?" and adds each non-empty pair plus "&"; for "p?a=1&k=2" with
                    // key "k" and value "3" the result is "p?a=1&k=3".
                    StringBuilder sb = new StringBuilder(p[0]);
                    sb.append("?");
                    boolean replaced = false;
                    for (String v : vs) {
                        if (TextUtils.isEmpty(v)) {
                            continue;
                        }
                        String[] e = v.split("=");
                        // An existing key, empty ("key=") or not, is replaced in place; a missing one is
                        // appended below.
                        if (e.length == 2 || v.equals(key + "=")) {
                            if (key.equals(e[0])) {
                                replaced = true;
                                try {
                                    sb.append(e[0]).append("=").append(URLEncoder.encode(value, "UTF-8"))
                                            .append("&");
                                } catch (UnsupportedEncodingException e1) {
                                }
                            } else {
                                sb.append(v).append("&");
                            }
                        } else {
                            sb.append(v).append("&");
                        }
                    }
                    if (!replaced) {
                        sb.append(key).append("=").append(value).append("&");
                    }
                    // Drops the trailing "&" left after the last pair.
                    sb.deleteCharAt(sb.length() - 1);
                    url = sb.toString();
                }
            } else if (p != null && p.length == 1) {
                url = url + "?" + key + "=" + value;
            }
        } else {
            // Key absent: a URL with one "?" and a non-empty query joins with "&", anything else
            // starts a query with "?".
            if (p != null && p.length == 2) {
                url = url + "&" + key + "=" + value;
            } else {
                url = url + "?" + key + "=" + value;
            }
        }
        return url;
    }

    /**
     * Gives "" for an empty URL and otherwise the text before the first "?", so "p?x=1" becomes
     * "p".
     */
    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int qspos = url.indexOf("?");
        if (qspos != -1) {
            url = url.substring(0, qspos);
        }
        return url;
    }
}
