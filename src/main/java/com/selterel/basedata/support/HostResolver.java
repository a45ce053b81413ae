/*
 * Resolves host names to IP addresses over HTTP and caches the last answer. lookupIp sends the
 * host to a fixed address and takes the first ';'-separated field as the IP and the field after a
 * ',' as ttl. It reuses cachedIp while the time since lastQueryTime stays below ttl. A shared
 * instance is created lazily by getInstance, and the two mapping tables are handed to
 * KeyValueMapper on construction.
 */
package com.selterel.basedata.support;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.h.KeyValueMapper;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.utils.common.NumberUtil;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HostResolver {

    /**
     * Starts at construction time while ttl starts at 0, so the first lookupIp always queries;
     * afterwards it records the last successful query.
     */
    private long lastQueryTime = System.currentTimeMillis();
    ;
    /**
     * Compared directly with a millisecond difference, so the value parsed from a response acts as
     * milliseconds.
     */
    private long ttl;

    private String cachedIp;

    private static HostResolver instance;

    /**
     * Holds the most recent request; lookupIp cancels it before starting another, so at most one
     * is referenced at a time.
     */
    private Call call;

    public HostResolver() {
        // Both maps are already non-null here because field initialisers run before the
        // constructor body, even those declared below it.
        KeyValueMapper.getInstance().setMaps(hostMappings, ipMappings);
    }

    public static HostResolver getInstance() {
        // Locking on the class means concurrent first calls through getInstance create only one
        // instance.
        synchronized (HostResolver.class) {
            if (instance == null) {
                return instance = new HostResolver();
            } else {
                return instance;
            }
        }
    }


    private Map<String, String> hostMappings = new HashMap<>();

    private Map<String, String> ipMappings = new HashMap<>();

    /**
     * Empty input returns "" and lookup exceptions are swallowed, so the result is never null.
     */
    private String lookupTrimmed(Context context, String hostUrl) {
        if (TextUtils.isEmpty(hostUrl)) {
            return "";
        }

        String ip = "";
        try {
            if ("".equals(hostUrl)) {
                ip = fetchByType(2, hostUrl);
            } else if ("".equals(hostUrl)) {
                ip = fetchByType(3, hostUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip.trim();
    }

    public String fetchByType(int type, String host) throws IOException {
        switch (type) {
            case 2:
                return "";
            case 3:

                break;
        }
        return "";

    }


    /**
     * Returns null rather than "" when nothing is found; otherwise the found host is substituted
     * into hardCodedHost used as a String.format pattern.
     */
    public String formatHostUrl(Context context, String hardCodedHost) {
        String host = lookupTrimmed(context, hardCodedHost.contains("") ? "" :
                hardCodedHost.contains("") ? "" : null);
        if (NumberUtil.isNotEmpty(host)) {
            host = String.format(hardCodedHost, host);
        } else {
            host = null;
        }
        return host;
    }

    private OkHttpClient client;

    /**
     * Synchronized, so concurrent callers wait for one another's blocking request instead of
     * racing on cachedIp, lastQueryTime and call.
     */
    public synchronized String lookupIp(String host) {
        cancelCall();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        long currentTime = System.currentTimeMillis();
        long cha = currentTime - lastQueryTime;
        // Example: with ttl 60000 and a query 10000 ms ago, 10000 < 60000, so the cached IP is
        // returned without a request; an empty cache always forces a request.
        if (!TextUtils.isEmpty(cachedIp) && cha < ttl) {
            return cachedIp;
        }
        String ip = "";
        String url = "http://" + "203.0.113.10" + "/d?" + "ttl=1&dn=" + host;
        Request request = new Request.Builder().url(url).build();
        call = buildClient().newCall(request);
        Response resp = null;
        try {
            // Blocks the calling thread until the response arrives or fails.
            resp = call.execute();
            if (resp != null) {
                // Only a successful response updates the cache and timestamp; a failure returns ""
                // and leaves the old cache in place.
                if (resp.isSuccessful()) {
                    String body = resp.body().string();
                    ip = parseResponse(body);
                    cachedIp = ip;
                    lastQueryTime = System.currentTimeMillis();
                }
                // Closes the body for unsuccessful responses too, releasing the connection.
                resp.body().close();
            }

        } catch (IOException e) {
            // Network errors are logged and "" is returned without touching lastQueryTime.
            e.printStackTrace();
        }
        return ip;
    }

    private OkHttpClient buildClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Retries are off, so one failed connection attempt fails the lookup.
            builder.retryOnConnectionFailure(false);
            // When a dispatcher is set in SdkConfig, these calls share its thread pool and request
            // limits.
            if (SdkConfig.dispatcher != null)
                builder.dispatcher(SdkConfig.dispatcher);
            client = builder.build();
        }
        return client;
    }

    private void cancelCall() {
        if (call != null) {
            call.cancel();
        }
    }

    private String parseResponse(String response) {
        String ip = "";
        String[] ipAry = response.split(";");
        if (ipAry.length > 0) {
            ip = ipAry[0];
        }

        String[] ttlAry = response.split(",");
        if (ttlAry != null && ttlAry.length > 1) {
            ttl = Long.valueOf(ttlAry[1]);
        }
        return ip.trim();
    }

    /**
     * Replaces the lazily built client; set it before the first lookup for custom settings to
     * apply.
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Returns the URI's host whenever it is non-empty; any exception, including a malformed URI,
     * is caught and the string built so far is returned.
     */
    public String resolveHost(String url) {
        String hostStr = "";
        try {
            URI uri = new URI(url);
            String uriHost = uri.getHost();

            if (NumberUtil.isNotEmpty(uriHost)) {
                return uriHost;
            }
            hostStr = getHostMapping(uriHost);
            if (NumberUtil.isNotEmpty(hostStr)) {
                return hostStr;
            }
            String ipStr = lookupIp(uriHost);
            if (null != ipStr && ipStr.contains(";")) {
                String[] ipArr = ipStr.split(";");
                if (null != ipArr && ipArr.length > 0) {
                    hostStr = ipArr[0];
                } else {
                    return hostStr;
                }

            } else {
                // A result without ';' of 8 characters or fewer counts as no answer and yields "".
                if (!TextUtils.isEmpty(ipStr) && ipStr.length() > 8) {
                    hostStr = ipStr;
                } else {
                    return hostStr;
                }
            }

            if (!TextUtils.isEmpty(hostStr)) {
                if (hostStr.contains(",")) {
                    String[] hostArr = ipStr.split(",");
                    if (null != hostArr && hostArr.length > 0) {
                        hostStr = hostArr[0];
                    } else {
                        return hostStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostStr;
    }

    /**
     * Returns "" for an empty key but null when the key has no mapping.
     */
    public String getHostMapping(String hostStr) {
        if (null == hostMappings || TextUtils.isEmpty(hostStr)) {
            return "";
        }
        return hostMappings.get(hostStr);
    }

    /**
     * Same contract as getHostMapping: "" for empty input, null for an unmapped address.
     */
    public String getIpMapping(String ipStr) {
        if (null == ipMappings || TextUtils.isEmpty(ipStr)) {
            return "";
        }
        String host = "";
        if (NumberUtil.isNotEmpty(ipStr)) {
            host = ipMappings.get(ipStr);
        } else {
            return ipStr;
        }
        return host;
    }
}
