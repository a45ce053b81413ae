package com.selterel.tga.clean.report.dcs;

import com.selterel.tga.clean.report.EventReporter;

/**
 * Sends the click report of a recommended stream through the rooms' EventReporter.
 */
public class ReportManager {

    public static void report(ReportParams params) {
        // Null params send nothing.
        if (params == null) {
            return;
        }
        // Every stream click goes under the name "click", with the params JSON as the label; a key
        // whose getter returns null is left out.
        EventReporter.report(EventReporter.CATEGORY_CLICK, new EventReporter.ParamsBuilder()
                .put("room", params.getRoomId())
                .put("game", params.getGameId())
                .put("stream_id", params.getStreamId())
                .put("stream_type", params.getStreamType())
                .put("snapshot", params.getSnapshot())
                .put("tab", params.getRefreshEvent() == null ? null : params.getRefreshEvent().getUUID())
                .build());
    }
}
