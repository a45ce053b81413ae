package com.selterel.livecore.domain.repository;

import com.selterel.livearch.presenter2.Presenter;

import io.reactivex.k;

import okhttp3.ab;

import retrofit2.Call;

/**
 * Miscellaneous status, info and config fetches, plus a raw call by URL.
 */
public interface MiscService extends Presenter {
    k<String> fetchStatus(boolean isWeex);
    k<String> fetchInfo(Object requestBody);
    k<String> fetchConfig();
    Call<ab> requestRaw(String url);
}
