/*
 * Parses a response body into T with a Gson type adapter reading its character stream. Any parse
 * failure is rethrown unchanged, and the body is closed in every case.
 */
package com.selterel.tga.retrofit.converter;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain");
    private final TypeAdapter<T> adapter;
    private HttpUrl baseUrl;

    GsonResponseBodyConverter(TypeAdapter<T> adapter, HttpUrl baseUrl) {
        this.adapter = adapter;
        this.baseUrl = baseUrl;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.fromJson(value.charStream());
        } catch (Exception ex) {
            baseUrl.url().toString();
            baseUrl.encodedPath();
            throw ex;
        } finally {
            // Closing in finally releases the response whether parsing succeeded or threw.
            value.close();
        }
    }
}
