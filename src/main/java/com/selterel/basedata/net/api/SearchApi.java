/*
 * Declares Retrofit calls for searching rooms and hosts by page and for keyword autocomplete.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.search.SearchBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchApi {

    /**
     * Query values are Object; Retrofit drops null ones, so a null key sends no key parameter.
     */
    @GET("api/v2/search/room")
    Observable<BaseBean<BaseListItem<SearchBean>>> searchRooms
            (@Query("pageIndex") Object pageIndex, @Query("pageSize") Object pageSize, @Query("key") Object key);

    /**
     * Same paging and key parameters as searchRooms, but against the host search path.
     */
    @GET("api/search/host")
    Observable<BaseBean<BaseListItem<SearchBean>>> searchHosts
            (@Query("pageIndex") Object pageIndex, @Query("pageSize") Object pageSize, @Query("key") Object key);

    /**
     * Returns the suggestions as a list of strings inside BaseBean.
     */
    @GET("api/search/autocomplete")
    Observable<BaseBean<List<String>>> getAutocomplete
            (@Query("key") String key);
}
