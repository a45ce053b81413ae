/*
 * Declares a single Retrofit GET that returns the hot word list.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.HotWord;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface HotWordApi {


    @GET("c/hot")
    Observable<List<HotWord>> fetchHotWords();
}
