/*
 * Mutable holder of server connection settings: strings for host, region, path, token and secret,
 * and integers for timeout, retry count, max size and interval. Each field has a plain getter and
 * setter that stores and returns the value without checking it. Strings never set stay null and
 * integers never set stay 0, so callers must apply their own defaults.
 */
package com.zalnera.android.data.model.config;

/**
 * server config
 */
public class ServerConfig {
    private String host;
    private String region;
    private String path;
    private String token;
    private String secret;
    /**
     * No unit or range is enforced here; whatever the caller stores comes back unchanged from the
     * getter.
     */
    private int timeout;
    private int retryCount;
    private int maxSize;
    private int interval;

    public String getHost() {
        return host;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getToken() {
        return token;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getInterval() {
        return interval;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getPath() {
        return path;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
