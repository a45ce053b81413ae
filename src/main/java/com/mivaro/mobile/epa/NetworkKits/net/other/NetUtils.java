package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Host and cookie-domain helpers for URLs.
 */
public class NetUtils {
    /**
     * Four dot-separated groups of 1 to 3 digits. The code does not check value ranges.
     */
    private static final Pattern IPV4 = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    /** Host of a URL, or "" when it has none. */
    public static String obtainHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Relative or malformed URLs have no host and give "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static boolean isIpAddress(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    /** Cookie domain of a host: its last two labels with a leading dot (".a.com" for "x.a.com"). */
    public static String getDomain(String host) {
        if (TextUtils.isEmpty(host)) {
            // Null or empty comes back unchanged.
            return host;
        }
        String[] parts = host.split("\\.");
        if (parts.length < 2) {
            // A single label such as "localhost" comes back as it is.
            return host;
        }
        // Keeps the last two labels only: "x.y.a.com" gives ".a.com".
        return "." + parts[parts.length - 2] + "." + parts[parts.length - 1];
    }
}
