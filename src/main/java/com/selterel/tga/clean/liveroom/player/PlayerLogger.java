/*
 * Measures one live room's playback and reports it through the injected reporter and the
 * PlayerReport singleton. setRoomId creates the room's stream record. attachPlayer marks the
 * session started and triggers stream-info logging, whose callback fills the record, reports a
 * begin tag and starts sampling every samplePeriod milliseconds. Each sample splits the period
 * into pause, stuck and play time, sends the room's stats on one tick in six, and opens a new
 * window carrying the current pause and buffering flags. Pause and buffering calls only count
 * while started. cancelAll sends the final stats and removes the record.
 */
package com.selterel.tga.clean.liveroom.player;

import android.text.TextUtils;

import cn.calvavel.player.PluPlayer;
import cn.calvavel.player.source.PlaySource;

import com.selterel.b.tracker.Config;
import com.selterel.basedata.repository.cache.AppInfoCache;
import com.selterel.basedomain.biz.logger.PlayerInfoLogUseCase;
import com.selterel.basedomain.biz.logger.PlayerLogSampeUseCase;
import com.selterel.basedomain.biz.logger.PlayerReportSdkUseCase;
import com.selterel.basedomain.entity.clean.AppInfo;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.entity.clean.logger.LivePlayerErrorLog;
import com.selterel.basedomain.entity.clean.logger.PlayerLogInfo;
import com.selterel.d.report.PlayerReport;
import com.selterel.d.report.StreamReport;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

/**
 * 统计播放时长和各种事件
 */
public class PlayerLogger {

    private com.selterel.basedomain.biz.logger.PlayerLogger reporter;
    /**
     * 0 until setRoomId; logStreamInfo does nothing for room 0.
     */
    private int roomId;
    private PluPlayer player;

    /**
     * -1 marks a timing not yet recorded; the sampler copies these three into every window.
     */
    private long requestTime = -1;
    private long firstDataTime = -1;
    private long loadDuration = -1;
    /**
     * Ten seconds in milliseconds, the window length the duration split assumes.
     */
    private long defaultSamplePeriod = 1000 * 10;
    private long samplePeriod = defaultSamplePeriod;
    /**
     * paused and buffering carry into each new sampling window, so a pause or stall spanning a
     * boundary keeps being counted.
     */
    private boolean paused = false;
    private boolean buffering = false;
    private int defaultSupplierId;
    /**
     * True from attachPlayer until cancelAll; gates the pause and buffering hooks and makes
     * cancelAll run once per session.
     */
    private boolean started;

    /**
     * Configures the shared PlayerReport with the tracker client id as its SDK version and the
     * server time difference from cached app info, which must be present.
     */
    @Inject
    public PlayerLogger(com.selterel.basedomain.biz.logger.PlayerLogger reporter) {
        this.reporter = reporter;
        String sdkVersion = Config.getInstance().getClientId();
        AppInfo appInfo = AppInfoCache.getInstance().get();
        long offsetTime = appInfo.getServerTimeDiff();
        PlayerReport.getInstance()
                .setSdkVersion(sdkVersion)
                .setTimeOffset(offsetTime);
        PlayerReport.getInstance().setSdkVersion(sdkVersion);
    }

    /**
     * Asks the reporter for server-side details of the current room's stream, sending the player's
     * source URL or an empty one when there is none.
     */
    private void logStreamInfo() {
        if (roomId == 0)
            return;
        String streamUrl = "";
        if (player != null) {
            PlaySource playSource = (PlaySource) player.getCurrentDataSource();
            streamUrl = playSource != null ? playSource.getData() : streamUrl;
        }
        PlayerInfoLogUseCase.PlayerLogInfoReq playerInfoLogInfoReq = new PlayerInfoLogUseCase.PlayerLogInfoReq();
        playerInfoLogInfoReq.setStreamUrl(streamUrl);
        playerInfoLogInfoReq.setRoomid(roomId);
        reporter.logPlayerInfo(playerInfoLogInfoReq, new PlayerInfoLogUseCase.PlayerInfoLogCallback() {
            @Override
            public void onLogged(PlayerLogInfo info) {
                StreamReport streamInfo = PlayerReport.getInstance()
                        .setUdid(info.getOauthUid())
                        .getStream(roomId);

                Logger2.debug("streamInfo=" + streamInfo);
                int supplerId = info.getSupplierId();
                // A supplier id of -1 falls back to the value from setSupplierId, 0 if never set.
                if (supplerId == -1)
                    supplerId = defaultSupplierId;
                if (streamInfo != null)
                    streamInfo.setServerIp(info.getStreamIp())
                            .setSourceProviderId(String.valueOf(supplerId))
                            .setUiType(info.getUserId())
                            .setResourceId(NumberUtil.parseInt(info.getStreamId(), 0));
                if (streamInfo != null) {
                    DefinitionList.Definition currentDefinition = info.getCurDefinition();
                    if (currentDefinition != null) {
                        // Only positive rate levels are written.
                        int rateLever = currentDefinition.getRateLevel();
                        if (rateLever > 0)
                            streamInfo.setStreamDefinition(rateLever);
                    }
                }
                // "-1" is reported as the player version when there is no player or it gives an
                // empty one.
                String platerVersion = "-1";
                if (player != null) {
                    boolean hard = player.isHard();
                    Logger2.info("PlayerLogger" + hard);
                    if (streamInfo != null)
                        streamInfo.setDeviceType(hard ? 1 : 2);
                    platerVersion = player.getVersion();
                    if (TextUtils.isEmpty(platerVersion))
                        platerVersion = "-1";
                }
                if (streamInfo != null) {
                    PlayerReport.getInstance().putStream(roomId, streamInfo);
                    streamInfo.clear();
                }
                // The begin tag is built from the record just stored, plus client IP and player
                // version.
                String beginTag = PlayerReport.getInstance()
                        .setIp(info.getIp())
                        .setPlayerVersion(platerVersion)
                        .getReportLog(roomId);
                reporter.reportState(beginTag);
                PlayerLogSampeUseCase.LogSampeReq logSampeReq = new PlayerLogSampeUseCase.LogSampeReq();
                // Sampling starts at once and repeats every samplePeriod.
                logSampeReq.delay = 0;
                logSampeReq.period = samplePeriod;
                reporter.startSampling(logSampeReq, new PlayerLogSampeUseCase.LogSampeCallback() {
                    @Override
                    public void onSample(long time) {
                        // One time value in six sends stats, e.g. 1, 7 and 13, since 7 % 6 == 1.
                        boolean minute = time % 6 == 1;
                        Logger2.debug("onTask time=" + time + "|isMinute=" + minute + "|thread=" + Thread.currentThread().getName());
                        StreamReport streamInfo = PlayerReport.getInstance().getStream(roomId);
                        if (streamInfo != null) {
                            streamInfo.setGetAddressTime(requestTime)
                                    .setFirstDataTime(firstDataTime)
                                    .setLoadDurationTime(loadDuration);
                            Logger2.debug("requestTime=" + requestTime + "|firsDataTime=" + firstDataTime + "|loadDurationTime=" + loadDuration + "|isPause=" + paused);
                            StreamReport.CarltonInfo carltonInfo = streamInfo.getCarltonInfo();
                            if (carltonInfo != null) {
                                long stuckDuration = carltonInfo.getStuckDuration();
                                long pauseDuration = carltonInfo.getPauseDuration();
                                // Pause time gives way when pause plus stuck exceed the window.
                                // With 10,000 ms, stuck 4,000 and pause 8,000 sum to 12,000, so
                                // pause drops to 0 and play is 6,000; stuck alone of 12,000 gives
                                // -2,000, clamped to 0.
                                if (stuckDuration + pauseDuration > samplePeriod) {
                                    pauseDuration = 0;
                                    carltonInfo.setPauseDuration(0);
                                }
                                long playDuration = samplePeriod - (pauseDuration + stuckDuration);
                                if (playDuration < 0)
                                    playDuration = 0;
                                else if (playDuration > samplePeriod)
                                    playDuration = samplePeriod;
                                carltonInfo.setPlayDuration(playDuration);
                                carltonInfo.finish();
                            }
                            Logger2.debug("onTask streamInfo=" + streamInfo.toString());
                            if (minute) {
                                reportEvent(null);
                            }
                            // The new window starts already paused or buffering if that state
                            // persists.
                            StreamReport.CarltonInfo newCarltonInfo = streamInfo.newCarltonInfo();
                            if (newCarltonInfo != null) {
                                if (paused)
                                    newCarltonInfo.startPause();
                                if (buffering)
                                    newCarltonInfo.startBuffering(false);
                            }
                        }

                    }
                });

            }
        });
    }

    /**
     * Ends the session but keeps the reporter for reuse, unlike release.
     */
    public void stopLogging() {
        cancelAll(false);
    }

    public void logError(LivePlayerErrorLog errorLog) {
        reporter.logPlayerError(errorLog);
    }

    /**
     * Marks the session started before logging, so the pause and buffering hooks count from here;
     * the player supplies source URL, decoder type and version.
     */
    public void attachPlayer(PluPlayer player, long loadDuration) {
        started = true;
        this.player = player;
        logStreamInfo();
    }

    /**
     * With no stats it skips the reporter and reports success with an empty body at once, so
     * cancelAll's cleanup then runs synchronously.
     */
    public void reportEvent(final PlayerReportSdkUseCase.ReportCallback callback) {
        String endTag = PlayerReport.getInstance().getStreamStats(roomId);
        if (TextUtils.isEmpty(endTag)) {
            if (callback != null)
                callback.onReportSucceeded("");
            return;
        }
        Logger2.debug("reportEvent=" + endTag);
        reporter.reportEvent(endTag, callback);
    }

    /**
     * started is cleared first, so repeated calls do nothing. Whether the final report succeeds or
     * fails, the room's record is removed; the reporter is released only when cancelReporter is
     * true.
     */
    public void cancelAll(final boolean cancelReporter) {
        if (started) {
            started = false;
            Logger2.debug("PlayerLogger cancelAll");
            reportEvent(new PlayerReportSdkUseCase.ReportCallback() {
                @Override
                public void onReportFailed() {
                    PlayerReport.getInstance().removeStream(roomId);
                    if (cancelReporter && reporter != null)
                        reporter.release();
                }

                @Override
                public void onReportSucceeded(String body) {
                    PlayerReport.getInstance().removeStream(roomId);
                    if (cancelReporter && reporter != null)
                        reporter.release();
                }
            });
        }

    }

    public void release() {
        cancelAll(true);
    }

    public void setSupplierId(int supplierId) {
        this.defaultSupplierId = supplierId;
    }

    public void setFirstDataTime(long firstDataTime) {
        this.firstDataTime = firstDataTime;
    }

    public void onPause() {
        // Before attachPlayer these hooks do nothing, so early pause or buffering is not counted.
        if (started) {
            this.paused = true;
            PlayerReport.getInstance().startPause(roomId);
        }
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void onResume() {
        if (started) {
            this.paused = false;
            PlayerReport.getInstance().endPause(roomId);
        }
    }

    public void onBuffering() {
        if (started) {
            this.buffering = true;
            PlayerReport.getInstance().startStuck(roomId);
        }
    }

    public void onBufferEnd() {
        if (started) {
            this.buffering = false;
            PlayerReport.getInstance().endStuck(roomId);
        }
    }

    /**
     * Each call asks PlayerReport to create the room's stream record; LivePlayerImpl calls it from
     * playStream, onPlayUrl and reset.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
        PlayerReport.getInstance().createStream(this.roomId);
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
