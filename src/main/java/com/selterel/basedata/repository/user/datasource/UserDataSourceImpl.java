package com.selterel.basedata.repository.user.datasource;

import javax.inject.Inject;

/**
 * UserDataSourceImpl of the live-room graph, given userDataSource, userDataSource2 by its members injector.
 */
public class UserDataSourceImpl {
    @Inject
    UserDataSource userDataSource;
    @Inject
    UserDataSource userDataSource2;

    public UserDataSourceImpl() {
    }
}
