/*
 * Declares assorted calls: three that return RxJava Observables of String, and one that returns a
 * Retrofit Call for a URL, which the caller must execute or enqueue itself.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livearch.presenter.Presenter;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface MiscService extends Presenter {
    Observable<String> fetchStatus(boolean isWeex);
    Observable<String> fetchInfo(Object requestBody);
    Observable<String> fetchConfig();
    Call<ResponseBody> requestRaw(String url);
}
