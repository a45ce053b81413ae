package com.selterel.base.http.client;

import com.selterel.base.network.NetInterface;
import com.selterel.base.network.model.NetRequest;
import com.selterel.base.network.model.RequestInfo;
import com.selterel.net.request.ParamMap;

/**
 * The live rooms' http client: hands each request to the network the host gave
 * {@link com.selterel.base.EventTracker}.
 */
public class HttpClient {
    private NetInterface netInterface;

    public HttpClient(NetInterface netInterface) {
        this.netInterface = netInterface;
    }

    public Call newCall(HttpRequest request) {
        ParamMap params = new ParamMap();
        // A request without params still gets a fresh map.
        if (request.getParams() != null) {
            params.putAll(request.getParams());
        }
        // A missing method means GET; others are upper-cased, so "post" is sent as "POST".
        String method = request.getMethod() == null ? "GET" : request.getMethod().toUpperCase();
        return netInterface.execute(new NetRequest(request.getUrl(), method, new RequestInfo(params)));
    }
}
