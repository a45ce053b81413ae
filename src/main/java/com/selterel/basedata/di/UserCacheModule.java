/*
 * Dagger module that binds the UserCache and UserDataSource interfaces to concrete classes under
 * the @UserCacheQualifier and @SpecialUserDataSourceQualifier qualifiers. Each binding is
 * @ApplicationScope, so one instance is kept per scoped component. Three methods return a
 * room-manager, special-user or super-manager cache as a UserCache. Two return a remote or cache
 * source as a UserDataSource.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.cache.RoomManagerCache;
import com.selterel.basedata.repository.user.cache.SpecialUserCache;
import com.selterel.basedata.repository.user.cache.SuperManagerCache;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheQualifier;
import com.selterel.basedata.repository.user.datasource.CacheUserDataSource;
import com.selterel.basedata.repository.user.datasource.RemoteUserDataSource;
import com.selterel.basedata.repository.user.datasource.SpecialUserDataSourceQualifier;
import com.selterel.basedata.repository.user.datasource.UserDataSource;
import com.selterel.basedomain.dagger.scope.ApplicationScope;

import dagger.Module;
import dagger.Provides;

@Module
public class UserCacheModule {

    /**
     * Returns the injected instance as-is; only its type, qualifier and scope change.
     */
    @UserCacheQualifier
    @ApplicationScope
    @Provides
    public UserCache provideUserCache(RoomManagerCache cache) {
        return cache;
    }

    @UserCacheQualifier
    @ApplicationScope
    @Provides
    public UserCache provideUserCache(SpecialUserCache specialUserCache) {
        return specialUserCache;
    }

    @UserCacheQualifier
    @ApplicationScope
    @Provides
    public UserCache provideUserCache(SuperManagerCache superManagerCache) {
        return superManagerCache;
    }

    /**
     * Offers the remote source under the special-user qualifier; the returned object is the one
     * Dagger injected.
     */
    @SpecialUserDataSourceQualifier
    @ApplicationScope
    @Provides
    public UserDataSource provideSpecialUserDataSource(RemoteUserDataSource dataSource) {
        return dataSource;
    }

    /**
     * Offers the cache-backed source under the same qualifier and scope as the remote one.
     */
    @SpecialUserDataSourceQualifier
    @ApplicationScope
    @Provides
    public UserDataSource provideSpecialUserDataSource(CacheUserDataSource dataSource) {
        return dataSource;
    }
}
