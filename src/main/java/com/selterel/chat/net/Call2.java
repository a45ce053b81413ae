/*
 * Synchronous one-request contract implemented by PlainHttpCall and HttpsCall.
 */
package com.selterel.chat.net;

import com.selterel.chat.http.HttpResponse2;

import java.io.IOException;

public interface Call2 {
    HttpResponse2 execute() throws IOException;
    void cancel();
}
