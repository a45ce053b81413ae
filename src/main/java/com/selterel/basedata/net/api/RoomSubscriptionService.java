/*
 * Declares one GET returning the user's subscription list as an Observable of text.
 */
package com.selterel.basedata.net.api;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 频道预约，频道关注
 */

public interface RoomSubscriptionService {

    @GET("RoomSubscription/UserSubsciptionList")
    Observable<String> getSubscriptionList();
}
