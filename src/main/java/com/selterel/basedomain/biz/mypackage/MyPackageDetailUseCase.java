package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.common.BackpackService;

/**
 * MyPackageDetailUseCase of the live-room graph, built by its factory from BackpackService.
 */
public class MyPackageDetailUseCase {
    private final BackpackService backpackService;

    public MyPackageDetailUseCase(BackpackService backpackService) {
        this.backpackService = backpackService;
    }
}
