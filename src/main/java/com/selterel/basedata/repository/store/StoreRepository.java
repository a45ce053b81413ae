package com.selterel.basedata.repository.store;

import com.selterel.basedata.repository.local.LocalDataSource;
import com.selterel.basedomain.repository.source.DataSource;
import javax.inject.Inject;

/**
 * StoreRepository of the live-room graph, given localDataSource, dataSource by its members injector.
 */
public class StoreRepository {
    /**
     * Both fields stay null until the members injector runs; the constructor sets nothing.
     */
    @Inject
    LocalDataSource localDataSource;
    @Inject
    DataSource dataSource;

    public StoreRepository() {
    }
}
