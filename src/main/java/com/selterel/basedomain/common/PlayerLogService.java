/*
 * Declares player logging calls that send player info, errors and log uploads, most of them
 * emitting a String result.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.biz.logger.PlayerInfoLogUseCase;
import com.selterel.basedomain.entity.clean.logger.LivePlayerErrorLog;
import com.selterel.basedomain.entity.clean.logger.PlayerLogInfo;

import rx.Observable;

/**
 * 日志
 */
public interface PlayerLogService extends ServiceContext {
    /**
     * The request type is nested in PlayerInfoLogUseCase, so this interface depends on that class.
     */
    Observable<PlayerLogInfo> logPlayerInfo(PlayerInfoLogUseCase.PlayerLogInfoReq request);

    Observable<String> logPlayerError(LivePlayerErrorLog error);

    Observable<String> uploadLogResult(String roomId);

    Observable<String> uploadLog(String roomId);
}
