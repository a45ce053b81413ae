package com.selterel.basedomain.biz.startup;

import com.selterel.basedomain.biz.NoticeUseCase;
import com.selterel.basedomain.biz.TimeHandler;

/**
 * StartupUseCase of the live-room graph, built by its factory from NoticeUseCase, TimeHandler.
 */
public class StartupUseCase {
    private final NoticeUseCase noticeUseCase;
    private final TimeHandler timeHandler;

    /**
     * Only stores the two parts given by the factory; nothing runs at construction.
     */
    public StartupUseCase(NoticeUseCase noticeUseCase, TimeHandler timeHandler) {
        this.noticeUseCase = noticeUseCase;
        this.timeHandler = timeHandler;
    }
}
