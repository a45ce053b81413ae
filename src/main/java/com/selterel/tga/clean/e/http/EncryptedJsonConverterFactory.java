/*
 * Sends String request bodies either as form data or as JSON, and turns response bodies into the
 * requested type by Base64-decoding, decrypting, unzipping and then parsing the text with Gson.
 * The factory returns one shared converter for String requests and builds a new response converter
 * for each requested type. Each response converter wraps a Gson adapter taken from the factory's
 * single Gson instance. Retrofit calls convert on each converter, which forwards to decodeBody or
 * toRequestBody.
 */
package com.selterel.tga.clean.e.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.selviren.liveroom.base.utils.DataUtil;
import com.selterel.utils.log.Logger2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class EncryptedJsonConverterFactory extends Converter.Factory {
    /**
     * One Gson instance supplies the adapters for every response converter this factory creates.
     */
    private final Gson gson = new Gson();


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Only String bodies are handled here; returning null lets Retrofit try the next converter
        // factory for any other parameter type.
        if (String.class == type) {
            return FormRequestConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // No type is refused on the response side: the adapter follows the declared return type,
        // so a JSON shape that does not match only shows up when fromJson parses the decoded text.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EncryptedResponseConverter<>(gson, adapter);
    }

    static final class EncryptedResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public EncryptedResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        public T decodeBody(ResponseBody body) throws IOException {
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time afterwards.
            String enBody = body.string();
            Logger2.e("customConverters","response:"+enBody);
            // Base64 -> decrypt -> unzip, then parse the JSON
            String deBody = new String(DataUtil
                    .decompressByZip(DataUtil
                            .decrypt(DataUtil.getFromBase64(enBody))));

            // The decompressed bytes were turned into text with the platform default charset
            // before this JSON parse.
            return adapter.fromJson(deBody);
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            return decodeBody(value);
        }
    }

    static final class FormRequestConverter implements Converter<String, RequestBody> {
        static final FormRequestConverter INSTANCE = new FormRequestConverter();

        // A body prefixed with "xxform" is sent as a form without the prefix, anything else as JSON
        public RequestBody toRequestBody(String body) throws IOException {
            // For example, "xxforma=1&b=2" is sent as form data "a=1&b=2", because substring(6)
            // drops exactly the six-character prefix.
            if (body.startsWith("xxform")) {
                return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), body.substring(6));
            } else {
                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            }
        }

        @Override
        public RequestBody convert(String value) throws IOException {
            return toRequestBody(value);
        }
    }
}
