package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedomain.dagger.scope.ApplicationScope;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * The primary source fetches the lists from the server, the special one reads the cached lists.
 */
@ApplicationScope
public class UserDataSources {

    /**
     * Lazy defers creating the source until first get() and then returns that same instance.
     */
    @SpecialUserDataSourceQualifier
    @Inject
    Lazy<UserDataSource> primaryProvider;

    @SpecialUserDataSourceQualifier
    @Inject
    Lazy<UserDataSource> specialProvider;

    @Inject
    public UserDataSources() {
    }

    public UserDataSource getPrimary() {
        return primaryProvider.get();
    }

    public UserDataSource getSpecial() {
        return specialProvider.get();
    }
}
