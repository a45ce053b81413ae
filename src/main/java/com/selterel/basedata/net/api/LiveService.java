/*
 * Declares live-room calls for a room's live state and its play URL.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.RoomLiveState;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveService {

    @GET("live/LiveStatus")
    Observable<RoomLiveState> getLiveStatus(@Query("roomId") Object roomId);

    /**
     * no-cache makes any HTTP cache revalidate with the server before reuse.
     */
    @Headers({"Cache-Control: no-cache"})
    @GET("live/GetLivePlayUrl")
    Observable<String> getLivePlayUrl(@Query("roomId") Object roomId, @Query("app_t") Object appT);

}
