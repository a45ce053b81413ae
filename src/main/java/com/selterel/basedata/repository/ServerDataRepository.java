package com.selterel.basedata.repository;

import com.selterel.basedomain.repository.DataRepository;
import javax.inject.Inject;

/**
 * ServerDataRepository of the live-room graph, given dataRepository by its members injector.
 */
public class ServerDataRepository {
    /**
     * Package-private so the generated members injector in this package can assign it directly.
     */
    @Inject
    DataRepository dataRepository;

    public ServerDataRepository() {
    }
}
