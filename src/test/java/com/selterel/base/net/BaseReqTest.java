package com.selterel.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.base.EventTracker;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.network.model.NetCallWrapper;
import com.selterel.base.network.model.NetRequest;
import com.selterel.net.NetClient;
import com.selterel.net.request.UrlRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The live rooms' requests (BaseReq) through the host's network, against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseReqTest {
    private LocalHttpServer server;

    /** A room request as the panels write them: GET with the room id in the query. */
    private class RoomReq extends BaseReq<Params, RawDataCallback, String> {
        final int roomId;

        RoomReq(int roomId) {
            this.roomId = roomId;
            setParams(new Params());
        }

        @Override
        protected HttpRequest createRequest(Params params) {
            RequestParams query = new RequestParams();
            query.put("roomId", roomId);
            // The query goes in as params. The first test expects it on the path as ?roomId=7.
            return new HttpRequest.Builder().method("get").url(server.url("/live/status")).params(query).build();
        }

        @Override
        protected String parseResponse(HttpResponse response) {
            // A null response gives a null result rather than an exception.
            return response == null ? null : response.getBody();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        // The host hands its network in at start, as LzSdkMgr does with NetworkImpl.
        final NetClient client = new NetClient();
        // Only the url, method and params are copied into the UrlRequest. Nothing else on the
        // request reaches the server.
        EventTracker.getInstance().init(new EventTracker.Builder().netInterface(request -> new NetCallWrapper(
                client.newCall(new UrlRequest.Builder().url(request.getUrl()).method(request.getMethod())
                        .params(request.getRequestInfo().getParams()).build()))));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void retriesUntilTheServerAnswersAndCarriesTheQuery() throws Exception {
        // The first attempt gets a 500. The reply is switched to 200 only after that request has
        // been taken.
        server.reply("/live/status", 500, "busy");
        AtomicReference<String> result = new AtomicReference<>();
        // execute(3) returns its result directly, so it runs on a worker while this thread plays
        // the server.
        Thread worker = new Thread(() -> result.set(new RoomReq(7).execute(3)));
        worker.start();
        assertEquals("/live/status?roomId=7", server.take("/live/status").path);
        server.reply("/live/status", 200, "{\"live\":true}");
        worker.join(10000);
        assertEquals("{\"live\":true}", result.get());
        // A second request shows the 500 was retried rather than returned.
        assertNotNull(server.take("/live/status"));
    }

    @Test
    public void rawDataReachesTheCallbackOnTheMainThreadAndFailuresToo() throws Exception {
        server.reply("/live/status", 200, "{\"roomId\":9}");
        AtomicReference<Object> got = new AtomicReference<>();
        RawDataCallback callback = new RawDataCallback() {
            @Override
            public void onGetRawData(String data) {
                // A call off the main thread stores a marker instead of the data, so the equality
                // check fails.
                got.set(Looper.myLooper() == Looper.getMainLooper() ? data : "off main");
            }

            @Override
            public void onGetRawDataFail(Exception e) {
                got.set(e);
            }
        };
        new RoomReq(9).execute(callback);
        assertEquals("{\"roomId\":9}", await(got));

        // With the server closed, the next request can't connect and must reach onGetRawDataFail.
        server.close();
        // await waits while the reference is null, so it is cleared before the second call.
        got.set(null);
        new RoomReq(9).execute(callback);
        assertTrue(await(got) instanceof Exception);
    }

    /**
     * Idles the main looper, where the callbacks are posted, every 20 ms for up to 10 s. Returns
     * null if nothing came.
     */
    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }
}
