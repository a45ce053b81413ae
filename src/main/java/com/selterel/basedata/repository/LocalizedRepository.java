/*
 * Implements TextProcessor by passing each string, together with the injected Context, to
 * formatHostUrl on the HostResolver singleton and returning its result unchanged.
 */
package com.selterel.basedata.repository;

import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.support.HostResolver;
import com.selterel.basedomain.common.TextProcessor;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

public class LocalizedRepository extends BaseRepository implements TextProcessor{

    private Context context;

    @Inject
    public LocalizedRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config,
                               AccountCache accountCache, HeaderMapInterceptor interceptor,
                               @ContextLevel Context context) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
        this.context = context;
    }


    @Override
    public String process(String text) {
        return HostResolver.getInstance().formatHostUrl(context,text);
    }
}
