package com.selterel.basedomain.biz;

import com.selterel.basedomain.repository.NoticeRepository;

/**
 * NoticeUseCase of the live-room graph, built by its factory from NoticeRepository.
 */
public class NoticeUseCase {
    private final NoticeRepository noticeRepository;

    /**
     * Built by NoticeUseCase_Factory from its notice repository provider.
     */
    public NoticeUseCase(NoticeRepository noticeRepository) {
        this.noticeRepository = noticeRepository;
    }
}
