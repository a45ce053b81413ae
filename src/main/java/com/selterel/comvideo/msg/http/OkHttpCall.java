/*
 * Adapts one OkHttp call to the chat library's call interface: execute runs the request
 * synchronously and wraps its status code and body stream in the library's response type, and
 * cancel is forwarded to the underlying call.
 */
package com.selterel.comvideo.msg.http;

import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpResponse2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;

public class OkHttpCall implements HttpCall {

    private Call call;

    public OkHttpCall(Call call) {
        this.call = call;
    }

    private HttpResponse2 toResponse(Response okResponse) {
        return new HttpResponse2(okResponse.code(), okResponse.body().byteStream());
    }

    @Override
    public HttpResponse2 execute() throws IOException {
        Response okResponse = call.execute();
        return toResponse(okResponse);
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
