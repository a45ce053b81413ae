/*
 * Runs search requests through a SearchApi that apiClient creates on each service() call. Room and
 * host searches both pass version, query and page arguments and strip the BaseBean envelope, so
 * callers receive only the BaseListItem data. Suggestions, by contrast, are returned still wrapped
 * in their envelope.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.SearchApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.SearchService;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class SearchRepositoryImpl extends BaseRepository implements SearchService {

    @Inject
    public SearchRepositoryImpl(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore appConfig
            , AccountCache accountCache, HeaderMapInterceptor mapInterceptor) {
        super(apiClient, entityMapper, appConfig, accountCache, mapInterceptor);
    }

    /**
     * Public, so callers outside this class can also obtain a freshly created SearchApi.
     */
    public SearchApi service() {
        return apiClient.createService(SearchApi.class);
    }


    @Override
    public Observable<BaseListItem<SearchBean>> searchResult(Object versionCode, Object q, Object p) {
        return service().searchRooms(versionCode, q, p).map(new Func1<BaseBean<BaseListItem<SearchBean>>, BaseListItem<SearchBean>>() {
            @Override
            public BaseListItem<SearchBean> call(BaseBean<BaseListItem<SearchBean>> baseListItemBaseBean) {
                // Only the data payload moves on and any other envelope fields are dropped;
                // whatever getData returns, null included, is emitted, since RxJava 1 allows null
                // items.
                return baseListItemBaseBean.getData();
            }
        });
    }

    @Override
    public Observable<BaseBean<List<String>>> getSearchSuggestions(String q) {
        // Unlike the two searches, the BaseBean wrapper is returned untouched, so callers read the
        // suggestion list from it themselves.
        return service().getAutocomplete(q);
    }

    @Override
    public Observable<BaseListItem<SearchBean>> searchPage(Object versionCode, Object q, Object p) {
        // Same unwrapping as searchResult, but the request goes to searchHosts instead of
        // searchRooms.
        return service().searchHosts(versionCode,q,p).map(new Func1<BaseBean<BaseListItem<SearchBean>>, BaseListItem<SearchBean>>() {
            @Override
            public BaseListItem<SearchBean> call(BaseBean<BaseListItem<SearchBean>> baseListItemBaseBean) {
                return baseListItemBaseBean.getData();
            }
        });
    }
}
