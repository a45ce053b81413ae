package com.selterel.basedata.net.converter;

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

/**
 * 基于 Gson 的转换器，String 类型直接按文本处理，
 * 其余类型的响应由{@linkplain LoggingResponseBodyConverter }解析
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create() {
        // Delegates with a default Gson, so both factory methods build the same converters.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        // A null gson reaches the constructor and throws there.
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    /**
     * Never assigned here, so responseBodyConverter always falls back to retrofit.baseUrl().
     */
    private HttpUrl baseUrl;

    private GsonConverterFactory(Gson gson) {
        // Fails at construction, not later on the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                               Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up before the String check, so Gson is asked for one even when it
        // goes unused.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // A String body goes out verbatim as text/plain and is not JSON-quoted.
        if (String.class == type) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(textMediaType, value);
                }
            };
        }
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                 Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        // String responses return the raw body unparsed, so JSON parse errors are never logged on
        // this path.
        if (String.class == type) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }

        // Every other type goes to the logging converter, which reports parse failures.
        return new LoggingResponseBodyConverter<>(adapter, baseUrl == null ? retrofit.baseUrl() : baseUrl);
    }

    private static final MediaType textMediaType =
            MediaType.parse("text/plain");
}
