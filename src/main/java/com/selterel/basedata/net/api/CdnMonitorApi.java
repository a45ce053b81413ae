/*
 * Declares one Retrofit GET that returns the CDN monitor response as raw text.
 */
package com.selterel.basedata.net.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CdnMonitorApi {

    @GET("mon/cdn?source=mobile&hasPlayer=1")
    Observable<String> getCdnMonitor(@Query("item") String item);
}
