/*
 * Implements ServiceMarker without adding any methods. It hands the API client, mapper, preference
 * store, account cache and header interceptor to BaseRepository and keeps the injected context in
 * a field.
 */
package com.selterel.basedata.repository;

import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.ServiceMarker;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

public class ContextRepository extends BaseRepository implements ServiceMarker {

    private Context context;

    /**
     * Unlike the sibling repositories, this constructor takes the qualified context first and the
     * shared dependencies after it.
     */
    @Inject
    public ContextRepository(@ContextLevel Context context, ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config, AccountCache accountCache, HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
        this.context = context;
    }
}
