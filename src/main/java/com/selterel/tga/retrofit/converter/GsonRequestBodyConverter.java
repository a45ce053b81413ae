/*
 * Serializes a value to a JSON request body. The type adapter writes through a Gson-configured
 * JsonWriter into an in-memory UTF-8 buffer, whose bytes become the body with a JSON media type.
 */
package com.selterel.tga.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;


    public GsonRequestBodyConverter(Gson gson,TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;

    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // newJsonWriter applies the Gson instance's settings, such as null serialization and HTML
        // escaping.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);

        try {
            adapter.write(jsonWriter, value);
            // The flush is required; without it, characters still held in the writers would be
            // missing from the buffer.
            jsonWriter.flush();
        } catch (IOException e) {
            // An in-memory buffer does no real I/O, so an IOException here is treated as
            // impossible and rethrown as an AssertionError.
            throw new AssertionError(e);
        }

        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }

}
