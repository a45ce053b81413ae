package com.selterel.basedomain.biz.uid;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;

/**
 * UidUseCase of the live-room graph, built by its factory from GetSelterelUidUseCase.
 */
public class UidUseCase {
    private final GetSelterelUidUseCase getSelterelUidUseCase;

    public UidUseCase(GetSelterelUidUseCase getSelterelUidUseCase) {
        this.getSelterelUidUseCase = getSelterelUidUseCase;
    }
}
