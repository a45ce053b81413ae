package com.geetest.gt3unbindsdk.Bind;

/**
 * What the captcha page is opened with: the site's gt id and challenge from the app's server, the
 * api and static servers, the product and its value, and the load timeout in milliseconds.
 */
public class GtConfig {
    private final String gt;
    private final String challenge;
    private final String apiServer;
    private final String staticServers;
    private final String product;
    private final String productValue;
    private final int timeout;

    /**
     * Values are stored as given and none is checked here, so a null passes straight through to
     * its getter.
     */
    public GtConfig(String gt, String challenge, String apiServer, String staticServers, String product,
                    String productValue, int timeout) {
        this.gt = gt;
        this.challenge = challenge;
        this.apiServer = apiServer;
        this.staticServers = staticServers;
        this.product = product;
        this.productValue = productValue;
        this.timeout = timeout;
    }

    public String getGt() {
        return gt;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getApiServer() {
        return apiServer;
    }

    public String getStaticServers() {
        return staticServers;
    }

    public String getProduct() {
        return product;
    }

    public String getProductValue() {
        return productValue;
    }

    /**
     * In milliseconds, the same unit as GT3GtWebView.setTimeout.
     */
    public int getTimeout() {
        return timeout;
    }
}
