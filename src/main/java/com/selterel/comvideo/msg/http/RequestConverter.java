/*
 * Converts a chat-library request into an OkHttp Request that keeps its method and full URL. For
 * POST, the body parameters are encoded as a form. toRequest calls buildBody first and substitutes
 * an empty form when a POST has no parameters.
 */
package com.selterel.comvideo.msg.http;

import com.selterel.chat.net.http.HttpBody;
import com.selterel.chat.http.HttpRequest2;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestConverter {

    private RequestBody buildBody(HttpRequest2 request) {
        RequestBody body = null;
        // A body is built only for POST with at least one parameter; other methods and
        // parameterless POSTs get null here.
        if ("POST".equals(request.getMethod())) {
            HttpBody requestBody = request.getBody();
            if (requestBody != null) {
                Map<String, String> params = requestBody.getParams();
                if (params != null && params.size() > 0) {
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    for(String key:params.keySet()){
                        bodyBuilder.add(key, params.get(key));
                    }
                    body = bodyBuilder.build();
                }
            }
        }
        return body;
    }

    public Request toRequest(HttpRequest2 request) {
        RequestBody body = buildBody(request);
        // OkHttp requires a non-null body for POST, so an empty form is used. GET and other
        // methods keep a null body.
        if (body == null && "POST".equals(request.getMethod())) {
            body = new FormBody.Builder().build();
        }
        return new Request.Builder()
                .url(request.buildFullUrl())
                .method(request.getMethod(), body)
                .build();
    }
}
