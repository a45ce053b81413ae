package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedomain.dagger.scope.ApplicationScope;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Both fields carry the same qualifier, so both resolve to the same binding.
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
