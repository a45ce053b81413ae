/*
 * Posts a JSON array of jobs; the caller's Content-Type header sets the request body's media type.
 */
package com.selterel.basedata.net.api;

import com.google.gson.JsonArray;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface JobService {

    @POST("v1/jobs")
    Observable<String> submitJobs(@Header("Content-Type") String contentType, @Body JsonArray jobs);
}
