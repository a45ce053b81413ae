/*
 * Holds five use cases and exposes methods for info, error, state and event uploads and for
 * sampling. Each method builds or takes a request and runs the matching use case's execute. The
 * sampling, error and report methods skip work when their use case is null, and the report methods
 * also drop empty bodies. The same instances are passed to the BasePresenter2 constructor and kept
 * in fields.
 */
package com.selterel.basedomain.biz.logger;

import android.text.TextUtils;

import com.selterel.basedomain.biz.LocalIpUseCase;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.entity.clean.logger.LivePlayerErrorLog;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

/**
 * 播放器相关日志上传接口封装
 */
public class PlayerLogger extends BasePresenter2<BaseReqParameter, BaseCallback> {

    private LocalIpUseCase commonParams;
    private LivePlayerErrorLogUseCase errorLogUseCase;
    private PlayerInfoLogUseCase infoLogUseCase;
    private PlayerReportSdkUseCase reportUseCase;
    private PlayerLogSampeUseCase sampleUseCase;

    @Inject
    public PlayerLogger(
        LocalIpUseCase commonParams,
        LivePlayerErrorLogUseCase errorLogUseCase,
        PlayerInfoLogUseCase infoLogUseCase,
        PlayerReportSdkUseCase reportUseCase,
        PlayerLogSampeUseCase sampleUseCase
    ) {
        super(commonParams, errorLogUseCase, infoLogUseCase, reportUseCase, sampleUseCase);
        this.commonParams = commonParams;
        this.errorLogUseCase = errorLogUseCase;
        this.infoLogUseCase = infoLogUseCase;
        this.reportUseCase = reportUseCase;
        this.sampleUseCase = sampleUseCase;
    }

    @Override
    public void execute(BaseReqParameter request) {
        super.execute(request);
    }

    /**
     * 播放器信息日志上传
     */
    public void logPlayerInfo(PlayerInfoLogUseCase.PlayerLogInfoReq req, PlayerInfoLogUseCase.PlayerInfoLogCallback callback) {
        // The callback is passed through unchanged and may be null; PlayerInfoLogUseCase then
        // ignores results.
        infoLogUseCase.execute(req, callback);
    }

    /**
     * 重新开始采样
     */
    public void startSampling(PlayerLogSampeUseCase.LogSampeReq req, PlayerLogSampeUseCase.LogSampeCallback callback) {
        if (sampleUseCase != null) {
            // release() runs first on the same instance, then a new run starts with the new
            // request and callback.
            sampleUseCase.release();
            sampleUseCase.execute(req, callback);
        }
    }

    /**
     * 播放器错误日志上传
     */
    public void logPlayerError(LivePlayerErrorLog logInfo) {
        if (errorLogUseCase != null) {
            // The version is written into the caller's own object before the upload, so the caller
            // sees it changed. A null logInfo throws NullPointerException here.
            logInfo.setPlayerVersion("PLUPlayer_1.0");
            // No callback is given, so the caller cannot observe the outcome.
            errorLogUseCase.execute(logInfo, null);
        }
    }

    /**
     * 上传状态码
     */
    public void reportState(String body) {
        if (reportUseCase != null) {
            Logger2.debug("reportState:" + body);
            if (!TextUtils.isEmpty(body)) {
                // The one-argument ReportReq keeps the default TYPE_STATE, which
                // PlayerReportSdkUseCase sends through uploadLog.
                reportUseCase.execute(new PlayerReportSdkUseCase.ReportReq(body), null);
            }
        }
    }

    /**
     * 上传事件code
     */
    public void reportEvent(String body, PlayerReportSdkUseCase.ReportCallback callback) {
        if (reportUseCase != null) {
            Logger2.debug("reportEvent:" + body);
            if (!TextUtils.isEmpty(body)) {
                // TYPE_EVENT sends the body through uploadLogResult instead, and the callback
                // hears of success or failure.
                reportUseCase.execute(new PlayerReportSdkUseCase.ReportReq(body, PlayerReportSdkUseCase.ReportReq.TYPE_EVENT), callback);
            }
        }
    }


}
