package com.selterel.lzroom.chat.okhttp;

import com.selterel.chat.net.http.HttpBody;
import com.selterel.chat.http.HttpRequest2;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestBuilder {

    /**
     * Only POST gets a form body built from the params map, empty when the body or map is null or
     * empty; any other method yields a null body.
     */
    private RequestBody buildBody(HttpRequest2 httpRequest) {
        FormBody body = null;
        if ("POST".equals(httpRequest.getMethod())) {
            body = new FormBody.Builder().build();
            HttpBody httpBody = httpRequest.getBody();
            if (httpBody != null) {
                Map<String, String> map = httpBody.getParams();
                if (map != null && map.size() > 0) {
                    FormBody.Builder builder = new FormBody.Builder();
                    // Each entry becomes one form field, in the map's own iteration order.
                    for (String key : map.keySet()) {
                        builder.add(key,
                                map.get(key));
                    }
                    body = builder.build();
                }

            }
        }
        return body;
    }

    /**
     * Combines the full URL, the method and the optional body into one request.
     */
    public Request buildRequest(HttpRequest2 httpRequest) {
        Request.Builder builder = new Request.Builder()
                .url(httpRequest.buildFullUrl())
                .method(httpRequest.getMethod(), buildBody(httpRequest));
        return builder.build();
    }
}
