/*
 * Declares a single Retrofit GET that loads the host mission status for a user id.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.HostMissionEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HostMissionApi {

    @GET("missionhost/status")
    Observable<HostMissionEntity> getHostMissionStatus(@Query("userId") int userId);
}
