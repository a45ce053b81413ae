package com.selterel.basedomain.biz.event;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import javax.inject.Inject;

/**
 * UidEventHandler of the live-room graph, given getSelterelUidUseCase by its members injector.
 */
public class UidEventHandler {
    /**
     * Package-visible so the members injector in this package can set it. Null until injection.
     */
    @Inject
    GetSelterelUidUseCase getSelterelUidUseCase;

    public UidEventHandler() {
    }
}
