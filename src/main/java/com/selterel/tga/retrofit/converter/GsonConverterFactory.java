/*
 * Retrofit converter factory that sends and receives JSON through one Gson instance, except that a
 * String parameter or return type bypasses JSON. Strings go out as text/plain bodies, and
 * responses declared as String come back as the raw body text. Other types are serialized by
 * GsonRequestBodyConverter and parsed by GsonResponseBodyConverter, which also receives a base
 * URL.
 */
package com.selterel.tga.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Media type for String request bodies.
     */
    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain");
    /**
     * When this is null, response converters get Retrofit's own base URL instead.
     */
    private HttpUrl baseUrl;

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Rejecting null here lets every converter built later use gson without a check.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up before the String check, so it is resolved even when the
        // plain-text path is taken.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The comparison uses ==, so only the exact String class matches. A generic type such as
        // List<String> still goes through Gson.
        if (String.class == type) {
            // Strings are sent as plain text instead of JSON
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(PLAIN_TEXT,value);
                }
            };
        }
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                  Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        if (String.class == type) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory with no JSON parsing, so a quoted
                    // JSON string keeps its quotes.
                    return value.string();
                }
            };
        }
        return new GsonResponseBodyConverter<>(adapter, baseUrl == null ? retrofit.baseUrl() : baseUrl);
    }

}
