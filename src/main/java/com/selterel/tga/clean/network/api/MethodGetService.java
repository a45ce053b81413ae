/*
 * Declares a Retrofit GET whose relative path comes from the caller and whose query string is
 * built from a map; the raw response body is returned unparsed.
 */
package com.selterel.tga.clean.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 通用的获取网络接口数据
 */
public interface MethodGetService {

    /**
     * With encoded set to true, the method string goes into the path as given, so slashes in it
     * stay path separators instead of being percent-encoded.
     */
    @GET("{method}")
    Call<ResponseBody> requestGet(
            @Path(value = "method", encoded = true) String method,
            @QueryMap Map<String,String> params);

}
