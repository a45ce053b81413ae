/*
 * Callback whose parsed result is the entire response body read as one string.
 */
package com.zalnera.android.network;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }

}
