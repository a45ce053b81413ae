package com.selterel.comvideo.msg.http;

import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpResponse2;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.e;

/**
 * Wraps one OkHttp call for the chat library's HttpCall interface.
 */
public class OkHttpCall implements HttpCall {

    private e call;

    public OkHttpCall(e call) {
        this.call = call;
    }

    private HttpResponse2 toResponse(aa okResponse) {
        // The body is handed over as an open stream, so the caller owns reading and closing it.
        return new HttpResponse2(okResponse.c(), okResponse.h().byteStream());
    }

    @Override
    public HttpResponse2 execute() throws IOException {
        // Blocks the current thread until the response arrives.
        aa okResponse = call.execute();
        return toResponse(okResponse);
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
