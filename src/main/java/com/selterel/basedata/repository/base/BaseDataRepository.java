package com.selterel.basedata.repository.base;

import com.selterel.basedata.repository.cache.DataCache;
import com.selterel.basedomain.common.ServiceContext;
import javax.inject.Inject;

/**
 * BaseDataRepository of the live-room graph, given serviceContext, dataCache by its members injector.
 */
public class BaseDataRepository {
    /**
     * Both fields are package-private and non-final, so BaseDataRepository_MembersInjector can set
     * them after construction.
     */
    @Inject
    ServiceContext serviceContext;
    @Inject
    DataCache dataCache;

    public BaseDataRepository() {
    }
}
