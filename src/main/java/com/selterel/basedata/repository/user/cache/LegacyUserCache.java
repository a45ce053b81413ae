/*
 * Keeps a PreferenceStore and an EntityMapper passed in by injection at application scope; it has
 * no methods, so nothing here reads or writes either one.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.storage.PreferenceStore;

import javax.inject.Inject;

/**
 * Deprecated; only holds the store and the entity mapper.
 */
@ApplicationScope
@Deprecated
public class LegacyUserCache {
    private PreferenceStore store;
    private EntityMapper entityMapper;

    @Inject
    public LegacyUserCache(PreferenceStore store, EntityMapper entityMapper) {
        this.store = store;
        this.entityMapper = entityMapper;
    }
}
