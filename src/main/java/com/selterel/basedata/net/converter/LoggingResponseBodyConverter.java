/*
 * Parses a response body with a Gson TypeAdapter; when parsing fails it posts a LoggerReq on the
 * default EventBus with the base URL details, then rethrows.
 */
package com.selterel.basedata.net.converter;

import com.google.gson.TypeAdapter;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;

/**
 * 服务器返回的数据转换 仿JSONConverter
 * 在解析失败的时候,上报给服务器
 */
final class LoggingResponseBodyConverter<T> implements Converter<ResponseBody,T> {
    private static final MediaType textMediaType =
            MediaType.parse("text/plain");
    private final TypeAdapter<T> adapter;

    private HttpUrl baseUrl;

    LoggingResponseBodyConverter(TypeAdapter<T> adapter,HttpUrl baseUrl) {
        this.adapter = adapter;
        this.baseUrl=baseUrl;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.fromJson(value.charStream());
        }catch (Exception e){
         String baseUrlStr = baseUrl.url().toString();
         String router = baseUrl.host();
         int type = baseUrl.isHttps()?2:1;

            EventBus.getDefault().post(new LoggerReq(router,baseUrlStr,type));
            throw e;
        }finally {
            // Runs on success and failure, releasing the body's stream.
            value.close();
        }

    }
}
