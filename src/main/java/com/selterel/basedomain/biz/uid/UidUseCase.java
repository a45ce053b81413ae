package com.selterel.basedomain.biz.uid;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;

import javax.inject.Inject;

/**
 * UidUseCase of the live-room graph, given getSelterelUidUseCase by its members injector.
 */
public class UidUseCase {
    /**
     * Package-private so the injector can set it; null until injectMembers runs.
     */
    @Inject
    GetSelterelUidUseCase getSelterelUidUseCase;

    public UidUseCase() {
    }
}
