/*
 * Declares the chainable settings and per-stream lookups that PlayerReport implements.
 */
package com.selterel.d.report;

public interface PlayerReporter {
    PlayerReporter setTimeOffset(long timeOffset);

    PlayerReporter setAppVersion(String version);

    PlayerReporter setPlayerVersion(String version);

    String getReportLog(int streamId);

    StreamReport getStream(int streamId);
}
