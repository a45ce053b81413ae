package com.selterel.basedata.repository.local;

import com.selterel.basedomain.common.LocalStorageService;

/**
 * LocalDataRepository of the live-room graph, built by its factory from LocalStorageService.
 */
public class LocalDataRepository {
    /**
     * Set once by the constructor from LocalDataRepository_Factory and final from then on.
     */
    private final LocalStorageService localStorageService;

    public LocalDataRepository(LocalStorageService localStorageService) {
        this.localStorageService = localStorageService;
    }
}
