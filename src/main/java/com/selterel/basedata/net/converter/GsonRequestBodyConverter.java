/*
 * Serializes a value to JSON with a Gson TypeAdapter into an in-memory buffer and wraps the bytes
 * as an application/json request body in UTF-8.
 */
package com.selterel.basedata.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T,RequestBody> {
  private static final MediaType jsonMediaType =
      MediaType.parse("application/json; charset=UTF-8");
  private static final Charset utf8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8);
    // Going through gson.newJsonWriter applies the Gson instance's writer settings, such as its
    // null and HTML escaping options.
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    try {
      adapter.write(jsonWriter, value);
      // Flushing pushes characters held by the OutputStreamWriter into the buffer; without it the
      // body could be empty or cut short.
      jsonWriter.flush();
    } catch (IOException e) {
      throw new AssertionError(e); // Writing to Buffer does no I/O.
    }
    return RequestBody.create(jsonMediaType, buffer.readByteString()
    );
  }
}
