/*
 * Declares Retrofit calls for paged stream lists and a user's followed streams.
 */
package com.selterel.basedata.net.api;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface PptvStreamApi {

    /**
     * Paging uses start and maxResults; offline is an int flag.
     */
    @GET("pptvi/streams")
    Observable<String> getStreams(@Query("sort-by") String sortBy, @Query("type") String type
            , @Query("start-index") int start, @Query("max-results") int maxResults, @Query("offline") int offline);

    /**
     * The no-cache header makes any HTTP cache revalidate with the server before it reuses a
     * stored response.
     */
    @Headers("Cache-Control: no-cache")
    @GET("pptvi/follows")
    Observable<String> getFollows(@Query("uid") int userId, @Query("start-index") int start, @Query("max-results") int maxResults);

}
