/*
 * Checks that SNInstrumentation.newCall3 records a request in callRequest under the request's hash
 * code when it wraps the call. The entry must be gone once the call has executed and its response
 * is closed. A local HTTP server answers the request, and sampling settings are loaded first.
 */
package com.mivaro.statistics.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.statistics.LocalHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class SNInstrumentationTest {

    @Test
    public void aFinishedCallIsNoLongerKept() throws Exception {
        // try-with-resources closes the local server even when an assertion fails.
        try (LocalHttpServer server = new LocalHttpServer()) {
            StatisticsService service = StatisticsService.getInstance();
            service.init(false, RuntimeEnvironment.getApplication());
            // Sampling settings in JSON; the second argument true is passed as given.
            service.getSetting().loadSettings("{\"sampling\":2,\"customratio\":100,\"noresratio\":60,"
                    + "\"resratio\":30,\"webviewRatio\":0,\"uploadInWifi\":0,\"webviewLatency\":0,"
                    + "\"httpLatency\":1200,\"netCheck\":1,\"allHttpErrorSamp\":1,\"httpErrorSamp\":1,"
                    + "\"ajaxErrorSamp\":1}", true);
            Request request = new Request.Builder().url("http://" + server.hostPort() + "/list").build();

            Call call = SNInstrumentation.newCall3(new OkHttpClient(), request);
            // The call is tracked from creation, before it runs, keyed by request.hashCode().
            assertTrue(SNInstrumentation.callRequest.containsKey(request.hashCode()));
            // Closing the response releases its body; the entry must be removed by the time
            // execute and close return.
            call.execute().close();

            assertFalse(SNInstrumentation.callRequest.containsKey(request.hashCode()));
        }
    }
}
