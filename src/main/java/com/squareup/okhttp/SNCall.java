/*
 * Wraps an OkHttp 2 Call so each request fills the current RequestTracker entry, the state all
 * methods here share. enqueue routes results through CallbackWrapper. execute runs the base call
 * and passes the response to setResponse, which rebuilds it with TrackingResponseBuilder and
 * records length, code and headers; on IOException it records the failure, completes and reports
 * the entry, then rethrows. getResponse overrides the package-private request loop of Call: it
 * fixes body headers, adds two trace headers and stamps send, first-packet and redirect times
 * around each HttpEngine attempt.
 */
package com.squareup.okhttp;

import android.text.TextUtils;

import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.OkHeaders;
import com.squareup.okhttp.internal.http.RequestException;
import com.squareup.okhttp.internal.http.RouteException;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.http.RequestTracker;
import com.mivaro.statistics.tools.okhttp.CallbackWrapper;
import com.mivaro.statistics.tools.okhttp.TrackingResponseBuilder;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Collections;

public class SNCall extends Call {

    /**
     * Holds the result of copyWithDefaults rather than the passed client; every HttpEngine built
     * in getResponse uses this copy.
     */
    private final OkHttpClient client;

    public SNCall(OkHttpClient client, Request request, Call call) {
        super(client, request);
        this.client = client.copyWithDefaults();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        // The caller's callback is wrapped together with this call, so asynchronous results pass
        // through CallbackWrapper before reaching it.
        super.enqueue(new CallbackWrapper(this, responseCallback));
    }

    @Override
    public Response execute() throws IOException {
        StatLog.logDebugLine("SNCall execute()");
        Response response = null;
        try {
            response = super.execute();
        } catch (IOException e) {
            // The exception goes onto the current entry, which is then marked complete and
            // reported, and the same exception is rethrown unchanged.
            StatisticsHelper.fillExceptionInfo(RequestTracker.getCurrent().getEntry(), e);
            RequestTracker.getCurrent().markComplete();
            RequestTracker.getCurrent().finishAndReport();
            throw e;
        }
        return setResponse(response);
    }

    Response getResponse(Request request, boolean forWebSocket) throws IOException {
        StatLog.logDebugLine("SNCall getResponse(?,?).");
        // Only requests with a body get header fixes: a known length sets Content-Length and drops
        // Transfer-Encoding, while -1 (unknown) switches to chunked and drops Content-Length.
        // Example: a 42-byte body gives Content-Length: 42.
        if (request.body() != null) {
            Request.Builder requestBuilder = request.newBuilder();

            MediaType contentType = request.body().contentType();
            if (contentType != null) {
                requestBuilder.header("Content-Type", contentType.toString());
            }

            long contentLength = request.body().contentLength();
            if (contentLength != -1) {
                requestBuilder.header("Content-Length", Long.toString(contentLength));
                requestBuilder.removeHeader("Transfer-Encoding");
            } else {
                requestBuilder.header("Transfer-Encoding", "chunked");
                requestBuilder.removeHeader("Content-Length");
            }

            request = requestBuilder.build();
        }

        // The tracker is cleared before its entry is read; the request URL is written only if the
        // entry has none yet.
        RequestTracker.clear();
        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();
        if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
            entry.setRequestHostUrl(request.url().toString());
        }
        // Attach the trace headers so the request can be correlated with its statistics entry.
        Request requestWithTrace = request.newBuilder()
                .addHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id())
                .addHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type())
                .build();
        // The recorded request head is the header set wrapped in a one-element list and turned
        // into text, trace headers included.
        if (requestWithTrace.headers().size() > 0) {
            entry.setRequestHead(Collections.singletonList(requestWithTrace.headers()).toString());
        }

        // The first engine gets the traced request with no connection, no prior response and no
        // other preset state.
        this.engine = new HttpEngine(client, requestWithTrace, false, false, forWebSocket, null, null, null, null);
        int followUpCount = 0;
        while (!canceled) {
            try {
                // A non-zero redirectStart marks this pass as a follow-up, so the redirect span is
                // closed before the new send is timed.
                if (entry.getRedirectStart() > 0) {
                    entry.redirectEnd = System.currentTimeMillis();
                }
                entry.sendStart = System.currentTimeMillis();
                this.engine.sendRequest();
                entry.sendEnd = System.currentTimeMillis();

                // The first-packet span starts exactly when sending ends and ends once
                // readResponse returns.
                entry.firstPkgStart = entry.sendEnd;
                this.engine.readResponse();
                entry.setFirstPkgEnd(System.currentTimeMillis());
            } catch (RequestException e) {
                // An attempt to interpret a request failed.
                IOException toThrow = e.getCause();

                // Request errors are not retried; the wrapped IOException is thrown as is.
                throw toThrow;
            } catch (RouteException e) {
                // The attempt to connect via a route failed.
                HttpEngine retryEngine = this.engine.recover(e);
                if (retryEngine != null) {
                    this.engine = retryEngine;
                    continue;
                }
                // Give up; recovery is not possible.
                throw e.getLastConnectException();
            } catch (IOException e) {
                // An attempt to communicate with a server failed. The request may have been sent.
                HttpEngine retryEngine = this.engine.recover(e, null);
                if (retryEngine != null) {
                    this.engine = retryEngine;
                    continue;
                }
                // Give up; recovery is not possible.
                throw e;
            }

            Response response = this.engine.getResponse();
            Request followUp = this.engine.followUpRequest();

            // No follow-up means the response is final; the connection is released except for
            // WebSocket calls, which keep it.
            if (followUp == null) {
                if (!forWebSocket) {
                    this.engine.releaseConnection();
                }
                return response;
            }

            // Only the first follow-up sets redirectStart, using the first attempt's send time;
            // later follow-ups keep that value.
            if (entry.getRedirectStart() == 0) {
                entry.setRedirectStart(entry.sendStart);
            }
            // Pre-increment means the 21st follow-up throws, so at most 20 are followed.
            if (++followUpCount > 20) {
                throw new ProtocolException("Too many follow-up requests: " + followUpCount);
            }

            // A follow-up to a different host and port releases the connection; close hands back
            // any connection the next engine may reuse.
            if (!this.engine.sameConnection(followUp.httpUrl())) {
                this.engine.releaseConnection();
            }

            Connection connection = this.engine.close();
            // The previous response is passed on so the follow-up engine can see it.
            this.engine = new HttpEngine(client, followUp, false, false, forWebSocket, connection, null, null, response);
        }

        // Reached only when the call is canceled between attempts.
        this.engine.releaseConnection();
        throw new IOException("Canceled");
    }

    public Response setResponse(Response response) {
        // The response is always rebuilt through TrackingResponseBuilder, even when the tracker is
        // already complete.
        response = new TrackingResponseBuilder(response.newBuilder()).body(response.body()).build();
        // Response data is written only to a tracker not yet complete, so a finished entry is left
        // untouched.
        if (!RequestTracker.getCurrent().isComplete()) {
            StatLog.logDebugLine("SNCall setResponse(?).");
            RequestTracker requestTracker = RequestTracker.getCurrent();
            long contentLength = 0;
            try {
                // If reading the length throws, the logged failure leaves contentLength at 0.
                contentLength = response.body().contentLength();
            } catch (IOException e) {
                StatLog.logError("okhttp2 get contentLength failure, " + e.getMessage());
            }
            String headers = "";
            try {
                if (response.headers().size() > 0) {
                    headers = Collections.singletonList(response.headers()).toString();
                    // OkHttp's sent and received timestamp headers replace the sendStart and
                    // firstPkgEnd values stamped in getResponse when present.
                    String sentMillis = response.header(OkHeaders.SENT_MILLIS);
                    String receivedMillis = response.header(OkHeaders.RECEIVED_MILLIS);

                    if (sentMillis != null) {
                        requestTracker.getEntry().sendStart = Long.valueOf(sentMillis);
                    }
                    if (receivedMillis != null) {
                        requestTracker.getEntry().setFirstPkgEnd(Long.valueOf(receivedMillis));
                    }
                }
            } catch (Exception e) {
                // A bad timestamp number lands here; headers may already be set and are still
                // recorded below.
                StatLog.logError("okhttp2 setResponse failure, " + e.getMessage());
            }
            requestTracker.setResponse(contentLength, response.code(), headers);
        }
        return response;
    }

}
