package com.selterel.basedata.repository.remote;

import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedata.repository.cache.ResponseCache;

/**
 * ApiRepositoryImpl of the live-room graph, built by its factory from ApiService, ResponseCache.
 */
public class ApiRepositoryImpl {
    private final ApiService apiService;
    private final ResponseCache responseCache;

    /**
     * Keeps the service and cache as given; nothing here checks them for null.
     */
    public ApiRepositoryImpl(ApiService apiService, ResponseCache responseCache) {
        this.apiService = apiService;
        this.responseCache = responseCache;
    }
}
