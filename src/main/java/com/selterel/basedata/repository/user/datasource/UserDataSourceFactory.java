package com.selterel.basedata.repository.user.datasource;

import javax.inject.Inject;

/**
 * UserDataSourceFactory of the live-room graph, given userDataSource, userDataSource2 by its members injector.
 */
public class UserDataSourceFactory {
    @Inject
    UserDataSource userDataSource;
    @Inject
    UserDataSource userDataSource2;

    public UserDataSourceFactory() {
    }
}
