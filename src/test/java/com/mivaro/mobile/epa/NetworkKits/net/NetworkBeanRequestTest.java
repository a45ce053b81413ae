/*
 * Builds a NetworkBeanRequest with no listeners and hands parseNetworkResponse a Volley
 * NetworkResponse made by hand, checking that non-ASCII JSON text survives decoding.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A JSON answer whose Content-Type names no charset is read as UTF-8. */
@RunWith(RobolectricTestRunner.class)
public class NetworkBeanRequestTest {
    @Test
    public void readsUtf8AnswerWithoutCharset() throws Exception {
        NetworkBeanRequest request = new NetworkBeanRequest("http://localhost/", null, null);
        // The body is encoded as UTF-8, but the Content-Type header carries no charset parameter,
        // so the decoder has to settle on UTF-8 by itself.
        NetworkResponse response = new NetworkResponse("{\"name\":\"\u5f20\u4e09\"}".getBytes("UTF-8"),
                Collections.singletonMap("Content-Type", "application/json"));
        // The parsed JSON object sits two result fields deep in the parsed response.
        assertEquals("\u5f20\u4e09", request.parseNetworkResponse(response).result.result.getString("name"));
    }
}
