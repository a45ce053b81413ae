/*
 * Declares a streaming download: @Streaming hands back the body without buffering it all in
 * memory, and @Url takes the full address per call.
 */
package com.selterel.tga.clean.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface StreamDownloadService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String filePath);
}
