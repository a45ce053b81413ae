package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.common.BackpackService;

/**
 * MyPackageUseCase of the live-room graph, built by its factory from BackpackService.
 */
public class MyPackageUseCase {
    private final BackpackService backpackService;

    public MyPackageUseCase(BackpackService backpackService) {
        this.backpackService = backpackService;
    }
}
