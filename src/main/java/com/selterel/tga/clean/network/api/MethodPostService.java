/*
 * Declares a Retrofit POST to a caller-chosen relative path that sends a plain string body and
 * returns the raw response body.
 */
package com.selterel.tga.clean.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MethodPostService {

    @POST("{method}")
    Call<ResponseBody> requestPost(
            @Path(value = "method", encoded = true) String method,
            @Body String body);

}
