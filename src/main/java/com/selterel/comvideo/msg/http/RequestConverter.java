package com.selterel.comvideo.msg.http;

import com.selterel.chat.net.http.HttpBody;
import com.selterel.chat.http.HttpRequest2;

import java.util.Map;

import okhttp3.p;
import okhttp3.y;
import okhttp3.z;

public class RequestConverter {

    /**
     * Only POST requests with at least one param get a form body; every other case returns null.
     */
    private z buildBody(HttpRequest2 request) {
        z body = null;
        if ("POST".equals(request.getMethod())) {
            HttpBody requestBody = request.getBody();
            if (requestBody != null) {
                Map<String, String> params = requestBody.getParams();
                if (params != null && params.size() > 0) {
                    p.a_2 bodyBuilder = new p.a_2();
                    // Params go in map iteration order, and null values reach the form builder as
                    // they are.
                    for(String key:params.keySet()){
                        bodyBuilder.a(key, params.get(key));
                    }
                    body = bodyBuilder.a();
                }
            }
        }
        return body;
    }

    /**
     * GET requests need the null body from buildBody, since the builder takes the method and body
     * together.
     */
    public y toRequest(HttpRequest2 request) {
        return new y.a_2()
                .a(request.buildFullUrl())
                .a(request.getMethod(), buildBody(request))
                .d();
    }
}
