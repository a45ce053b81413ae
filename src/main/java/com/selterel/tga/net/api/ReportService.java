/*
 * Declares the room report endpoint: a GET with a fixed from parameter plus five query values.
 * Retrofit converts each value to text and leaves out any value that is null.
 */
package com.selterel.tga.net.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Description：举报接口
 */

public interface ReportService {
    interface ReportApi {
        @GET("spam/roomspam?from=androidallstar")
        Call<String> report(@Query("roomId") Object roomId,
                            @Query("type") Object type,
                            @Query("userId") Object userId,
                            @Query("description") Object description
                , @Query("via") Object via);
    }
}
