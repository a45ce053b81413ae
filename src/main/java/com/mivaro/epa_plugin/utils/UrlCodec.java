package com.mivaro.epa_plugin.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL helpers for the H5 pages and cookie sync: decoding, and the cookie domain of a URL.
 */
public class UrlCodec {

    /** Trims the URL and turns "+" into encoded spaces so that decoding keeps them. */
    public static String normalize(String url) {
        // Null gives "". After this, decoding turns "%2B" into a literal "+" rather than a space.
        return url == null ? "" : url.trim().replace("+", "%2B");
    }

    /** Whether the text contains no percent escapes left to decode. */
    public static boolean isEncoded(String url) {
        return url == null || !url.matches(".*%[0-9a-fA-F]{2}.*");
    }

    /** URL-decodes (UTF-8); the text as given when it is not valid. */
    public static String decode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            // URLDecoder throws IllegalArgumentException on a bad escape such as "%zz" or a
            // trailing "%", and then the text is kept.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /** Whether the text already is a cookie domain (".example.com"). */
    public static boolean isDomain(String text) {
        return text != null && text.startsWith(".") && !text.contains("/");
    }

    /** Cookie domain of a URL or host: its last two labels with a leading dot. */
    public static String toDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Without a scheme the host is whatever comes before the first "/".
        String host = url.contains("://") ? Uri.parse(url).getHost() : url.split("/")[0];
        if (host == null) {
            return "";
        }
        String[] parts = host.split("\\.");
        // A single-label host such as "localhost" comes back without the leading dot.
        if (parts.length < 2) {
            return host;
        }
        return "." + parts[parts.length - 2] + "." + parts[parts.length - 1];
    }
}
