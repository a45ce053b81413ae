package com.selterel.base.network.model;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.net.core.call.NetCall;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A call of {@link com.selterel.net.NetClient} as the live rooms' http client hands it out.
 */
public class NetCallWrapper implements Call {
    private NetCall netCall;

    public NetCallWrapper(NetCall netCall) {
        this.netCall = netCall;
    }

    /**
     * Reads the whole body as text and closes the response even when reading fails, so OkHttp can
     * release the connection. A response without a body gives null text.
     */
    private static HttpResponse read(Response response) throws IOException {
        try {
            ResponseBody body = response.body();
            return new HttpResponse(response.code(), body == null ? null : body.string());
        } finally {
            response.close();
        }
    }

    @Override
    public HttpResponse execute() throws IOException {
        return read(netCall.execute());
    }

    @Override
    public void enqueue(final Callback callback) {
        netCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                // A body that fails to read is reported through onFail, so the callback gets
                // exactly one answer.
                HttpResponse httpResponse;
                try {
                    httpResponse = read(response);
                } catch (IOException e) {
                    callback.onFail(e);
                    return;
                }
                callback.onResponsed(httpResponse);
            }
        });
    }

    @Override
    public void cancel() {
        netCall.cancel();
    }
}
