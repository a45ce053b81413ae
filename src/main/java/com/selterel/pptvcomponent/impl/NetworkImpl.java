/*
 * Adapts the SDK's NetInterface to NetClient. Each NetRequest becomes a UrlRequest that carries
 * its tag, URL, option and method, plus an optional body entry, content and config adapter; a new
 * call is then wrapped and returned. When the event tracker holds app info, version, device,
 * packageId and via are added to the request parameters. The client is initialized in the
 * constructor, and setConfig attaches a URL entry store to it.
 */
package com.selterel.pptvcomponent.impl;

import android.text.TextUtils;

import com.selterel.base.EventTracker;
import com.selterel.basedomain.config.AppInfo2;
import com.selterel.base.network.NetInterface;
import com.selterel.base.network.model.NetCallWrapper;
import com.selterel.base.network.model.NetConfigBuilder;
import com.selterel.base.network.model.NetRequest;
import com.selterel.base.network.model.RequestContent;
import com.selterel.base.network.model.RequestInfo;
import com.selterel.net.NetClient;
import com.selterel.net.UrlEntryStore;
import com.selterel.net.core.adapter.ConfigAdapter;
import com.selterel.net.core.call.NetCall;
import com.selterel.net.request.ParamMap;
import com.selterel.net.request.UrlRequest;

public class NetworkImpl implements NetInterface {
    private NetClient client = new NetClient();

    public NetworkImpl() {
        client.init(new NetConfigBuilder().build());
    }

    @Override
    public NetCallWrapper execute(NetRequest request) {
        RequestInfo requestInfo = request.getRequestInfo();
        // A request with no RequestInfo gets a new map only when app info exists; otherwise no
        // params are set on the URL request.
        ParamMap headers = requestInfo != null ? requestInfo.getParams() : null;
        String url = request.getUrl();
        String method = request.getMethod();

        AppInfo2 appInfo = EventTracker.getInstance().getAppInfo();
        if (appInfo != null) {
            if (headers == null) {
                headers = new ParamMap();
            }

            headers.put("version", appInfo.getVersion());
            headers.put("device", appInfo.getDevice());
            headers.put("packageId", appInfo.getPackageId());
            headers.put("via", appInfo.getVia());
        }

        UrlRequest.Builder urlRequest = new UrlRequest.Builder()
                .tag(request.getTag()).url(url).option(request.getOption()).method(method);
        // The body entry is added only when the key is non-empty.
        if (!TextUtils.isEmpty(request.getBodyKey()))
            urlRequest.bodyEntry(request.getBodyKey(), request.getBodyValue());

        if (headers != null) {
            urlRequest.params(headers);
        }

        RequestContent.Builder callBuilder = request.getContentBuilder();
        if (callBuilder != null) {
            RequestContent requestBody = callBuilder.build();
            // Content is attached only when the builder produces non-null content.
            if (requestBody != null && requestBody.getContent() != null) {
                urlRequest.content(requestBody.getContent());
            }
        }

        ConfigAdapter configAdapter = request.getConfigAdapter();
        if (configAdapter != null) {
            urlRequest.configAdapter(configAdapter);
        }

        NetCall requestShell = client.newCall(urlRequest.build());
        return new NetCallWrapper(requestShell);
    }

    public void setConfig(UrlEntryStore configAdapter) {
        // client is assigned when the object is constructed.
        if (client != null) {
            client.setUrlEntryStore(configAdapter);
        }
    }
}
