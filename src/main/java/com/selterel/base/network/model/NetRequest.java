package com.selterel.base.network.model;

import com.selterel.net.core.adapter.ConfigAdapter;

/**
 * A request as {@link com.selterel.base.network.NetInterface} runs it. The live rooms' http client
 * sends its requests with query parameters only; tag, option, body and config stay unset.
 */
public class NetRequest {
    private String url;
    private String method;
    private Object tag;
    private Object option;
    private String bodyKey;
    private String bodyValue;
    private RequestInfo requestInfo;
    private RequestContent.Builder contentBuilder;
    private ConfigAdapter configAdapter;

    /**
     * The only constructor. Tag, option, body key and value, content builder and config adapter
     * have no setters, so in this class they are always null.
     */
    public NetRequest(String url, String method, RequestInfo requestInfo) {
        this.url = url;
        this.method = method;
        this.requestInfo = requestInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public Object getTag() {
        return tag;
    }


    public Object getOption() {
        return option;
    }

    public String getBodyKey() {
        return bodyKey;
    }

    public String getBodyValue() {
        return bodyValue;
    }


    public RequestContent.Builder getContentBuilder() {
        return contentBuilder;
    }


    public ConfigAdapter getConfigAdapter() {
        return configAdapter;
    }
}
