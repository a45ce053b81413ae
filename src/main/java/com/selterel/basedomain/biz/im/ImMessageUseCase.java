package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.xutils.DbUtils;
import javax.inject.Inject;

/**
 * ImMessageUseCase of the live-room graph, built by its factory from ImService and given dbUtils by its members injector.
 */
public class ImMessageUseCase {
    private final ImService imService;
    @Inject
    DbUtils dbUtils;

    public ImMessageUseCase(ImService imService) {
        this.imService = imService;
    }
}
