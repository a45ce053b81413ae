package com.zalnera.dac.logclient;

/**
 * 日志post服务器地址和post参数: url 服务器地址, params post参数
 */
public class PostResult {
    /**
     * Both are set once in the constructor and never change; either may be null.
     */
    private final String url;
    private final String params;

    public PostResult(String url, String params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }
}
