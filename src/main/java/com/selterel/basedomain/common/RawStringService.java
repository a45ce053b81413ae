/*
 * Exposes raw string responses two ways: as RxJava Observables, and as Retrofit Call objects that
 * the caller executes or enqueues itself.
 */
package com.selterel.basedomain.common;

import retrofit2.Call;

import rx.Observable;

public interface RawStringService extends ServiceContext {

    Observable<String> getRawString();

    Observable<String> queryRawString(String query);

    Call<String> getRawCall();

    Call<String> postRawCall(String body);

    Call<String> deleteRawCall(String body);


}
