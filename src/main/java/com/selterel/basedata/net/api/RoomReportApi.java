/*
 * Declares one Retrofit GET that reports a room as spam.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.ReportResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomReportApi {

    /**
     * The fixed from value stays in the path; the five arguments are appended as further query
     * parameters.
     */
    @GET("spam/roomspam?from=androidallstar")
    Observable<ReportResult> reportRoomSpam
            (@Query("roomId") int roomId, @Query("type") int type, @Query("userId") String userId,
             @Query("description") String description, @Query("via") String via);
}
