/*
 * Declares one call that submits a chat report and emits its ReportResult.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.ReportResult;

import rx.Observable;

/**
 * 聊天举报
 */

public interface ReportService extends ServiceContext {
    Observable<ReportResult> report(int roomId, int userId, String token, String content, String extra);
}
