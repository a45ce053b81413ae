package com.selterel.basedomain.biz.home;

import com.selterel.basedomain.common.HomeService;
import javax.inject.Inject;

/**
 * HomeUseCase of the live-room graph, given homeService by its members injector.
 */
public class HomeUseCase {
    /**
     * Package-visible so the members injector in this package can set it. Null until injection.
     */
    @Inject
    HomeService homeService;

    public HomeUseCase() {
    }
}
