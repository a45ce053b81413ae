// Stand-in for the UC webview SDK, which no registry serves: only the members this program calls.
package com.uc.webview.export;

import java.util.LinkedHashMap;
import java.util.Map;

/** Cookie jar of the UC web view: cookies kept in memory per URL host. */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();
    private final Map<String, Map<String, String>> cookies = new LinkedHashMap<>();
    private boolean accept = true;

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAcceptCookie(boolean accept) {
        this.accept = accept;
    }

    public synchronized void setCookie(String url, String value) {
        if (!accept || value == null) {
            return;
        }
        // Only name=value is kept. Path, domain and expiry are dropped, and lookup matches the
        // exact host, unlike a browser cookie store, which honours those attributes.
        String pair = value.split(";", 2)[0];
        int eq = pair.indexOf('=');
        if (eq <= 0) {
            return;
        }
        String host = host(url);
        Map<String, String> jar = cookies.get(host);
        if (jar == null) {
            jar = new LinkedHashMap<>();
            cookies.put(host, jar);
        }
        jar.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
    }

    public synchronized String getCookie(String url) {
        Map<String, String> jar = cookies.get(host(url));
        if (jar == null || jar.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : jar.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String host(String url) {
        try {
            String h = java.net.URI.create(url).getHost();
            return h == null ? url : h;
        } catch (Exception e) {
            return url;
        }
    }
}
