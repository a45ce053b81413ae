/*
 * Adapts an OkHttp Call to the chat library's HttpCall: execute runs the call synchronously and
 * wraps the result, and cancel forwards to the Call.
 */
package com.selterel.lzroom.chat.okhttp;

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

    private HttpResponse2 toResponse(Response response) {
        // Only the status code and the body stream are carried over; the stream is passed on
        // unread and the Response is not closed here.
        HttpResponse2 data = new HttpResponse2(response.code(), response.body().byteStream());
        return data;
    }

    @Override
    public HttpResponse2 execute() throws IOException {
        Response response = call.execute();
        return toResponse(response);
    }

    @Override
    public void cancel() {
        call.cancel();
    }

}
