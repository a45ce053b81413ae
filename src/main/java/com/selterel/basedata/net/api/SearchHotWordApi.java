/*
 * Declares a single Retrofit GET that returns recommended search hot keywords.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface SearchHotWordApi {

    @GET("user/recommendhotword")
    Observable<List<SearchHotKeywords>> getHotKeywords();

}
