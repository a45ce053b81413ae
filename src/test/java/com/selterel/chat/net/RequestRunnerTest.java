/*
 * Checks that RequestRunner passes the error to its callback's onError when the request cannot be
 * completed. The request targets port 1 on the loopback address, and run() is called directly on
 * the test thread.
 */
package com.selterel.chat.net;

import static org.junit.Assert.assertNotNull;

import com.selterel.chat.http.HttpCallback;
import com.selterel.chat.http.HttpRequest2;
import com.selterel.chat.http.HttpResponse2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestRunnerTest {

    @Test
    public void runHandsAFailedRequestToTheCallback() {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        RequestRunner runner = new RequestRunner(new HttpClientFactory(),
                new HttpRequest2.RequestBuilder("http://127.0.0.1:1/").build());
        runner.setCallback(new HttpCallback() {
            @Override
            public void onResponse(HttpResponse2 response) {
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });

        // Called directly rather than on an executor, so onError has fired by the time run
        // returns.
        runner.run();

        assertNotNull(error.get());
    }
}
