/*
 * Builds chat HTTP requests and turns them into calls through the injected CallFactory. Each
 * public method prepares a request builder, and executeRequest passes it through execute, which
 * appends the stored device and version fields before building. The returned calls are not run
 * here; the caller must execute or cancel them.
 */
package com.selterel.chat.api;

import com.selterel.chat.http.CallFactory;
import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpRequest2;
import com.selterel.chat.net.http.RequestBody;

public class MessageApi {

    private CallFactory protocolClient;
    private String deviceId;
    private String appVersion;
    public MessageApi(CallFactory protocolClient, String deviceId, String appVersion) {
        this.protocolClient = protocolClient;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    /**
     * Reuses the builder's body when there is one, so the caller's fields come first; otherwise it
     * starts an empty body. Device and version are added either way, GET requests included.
     */
    private HttpRequest2 execute(HttpRequest2.RequestBuilder builder) {
        RequestBody body = builder.getBody();
        if (body == null) {
            body = new RequestBody();
        }

        body.add("device", deviceId);
        body.add("version", appVersion);
        builder.setBody(body);

        return builder.build();
    }

    private HttpCall executeRequest(HttpRequest2.RequestBuilder builder) {
        HttpRequest2 request = execute(builder);
        return protocolClient.newCall(request);
    }

    /**
     * Times go into the path as decimal strings; for example, room r1 from 100 to 200 ends in
     * /msgsv2/r1/100/200.
     */
    public HttpCall fetchMessages(String roomId, long startTime, long endTime) {
        String url = String.format("http://chat.example/chatroom/msgsv2/%s/%s/%s",
                roomId, startTime + "", endTime + "");
        return executeRequest(new HttpRequest2.RequestBuilder(url).setMethod("GET"));
    }

    /**
     * The range travels as body fields on a GET. Whether they reach the server depends on how
     * HttpRequest2 builds its URL, because the call classes write a body only for POST.
     */
    public HttpCall fetchBarrages(String mediaId, long startTime, long endTime) {
        RequestBody body = new RequestBody();
        body.add("mediaId", mediaId);
        body.add("start", startTime + "");
        body.add("end", endTime + "");

        return executeRequest(new HttpRequest2.RequestBuilder("http://media.example/media/rangeBarrageByTime")
                .setMethod("GET")
                .setBody(body));
    }
}
