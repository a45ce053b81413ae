package com.selterel.chat.http;

import java.net.HttpCookie;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A name and value taken from a Set-Cookie header, for the host that sent it.
 */
public class Cookie2 {
    private final String host;
    private final String name;
    private final String value;

    public Cookie2(String host, String name, String value) {
        this.host = host;
        this.name = name;
        this.value = value;
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public static List<Cookie2> parseCookies(URL url, Map<String, List<String>> headers) {
        List<Cookie2> cookies = new ArrayList<>();
        // No headers gives an empty list, not null.
        if (headers == null) {
            return cookies;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // Header names match in any case, and entries with a null key are skipped.
            if (entry.getKey() == null || !"Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            for (String header : entry.getValue()) {
                try {
                    // One header may hold several cookies. A header HttpCookie can't parse throws
                    // IllegalArgumentException and is skipped on its own.
                    for (HttpCookie cookie : HttpCookie.parse(header)) {
                        // Domain and path attributes are dropped; the cookie is kept for the host
                        // of the request URL.
                        cookies.add(new Cookie2(url.getHost(), cookie.getName(), cookie.getValue()));
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return cookies;
    }

    /**
     * "a=1; b=2" for the Cookie request header.
     */
    public static String joinCookies(List<Cookie2> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie2 cookie : cookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            // Values are written as stored, and an empty list gives an empty string.
            sb.append(cookie.name).append('=').append(cookie.value);
        }
        return sb.toString();
    }
}
