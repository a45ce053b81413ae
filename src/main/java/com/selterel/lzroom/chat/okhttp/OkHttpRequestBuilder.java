package com.selterel.lzroom.chat.okhttp;

import com.selterel.chat.net.http.HttpBody;
import com.selterel.chat.http.HttpRequest2;

import java.util.Map;

import okhttp3.p;
import okhttp3.y;
import okhttp3.z;

public class OkHttpRequestBuilder {

    /**
     * Only POST gets a form body built from the params map; any other method, or a null or empty
     * map, yields a null body.
     */
    private z buildBody(HttpRequest2 httpRequest) {
        p body = null;
        if ("POST".equals(httpRequest.getMethod())) {
            HttpBody httpBody = httpRequest.getBody();
            if (httpBody != null) {
                Map<String, String> map = httpBody.getParams();
                if (map != null && map.size() > 0) {
                    p.a_2 builder = new p.a_2();
                    // Each entry becomes one form field, in the map's own iteration order.
                    for (String key : map.keySet()) {
                        builder.a(key,
                                map.get(key));
                    }
                    body = builder.a();
                }

            }
        }
        return body;
    }

    /**
     * Combines the full URL, the method and the optional body into one request.
     */
    public y buildRequest(HttpRequest2 httpRequest) {
        y.a_2 builder = new y.a_2()
                .a(httpRequest.buildFullUrl())
                .a(httpRequest.getMethod(), buildBody(httpRequest));
        return builder.d();
    }
}
