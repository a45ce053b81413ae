package com.selterel.tga.clean.report.dcs.builder;

import android.content.Context;

import com.selterel.tga.clean.report.dcs.ReportParams;

/**
 * Puts the room, game and context of a click into its report params.
 */
public class ReportBuilder {
    private String roomId;
    private String gameId;
    private Context context;
    private ReportParams params;

    public ReportBuilder setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public ReportBuilder setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public ReportBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ReportBuilder setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    public ReportParams build() {
        // The given params are filled in place and returned, not copied; without params a new
        // object is made.
        ReportParams result = params == null ? new ReportParams() : params;
        // Fields never set on the builder are written as null, overwriting what the params held.
        result.setRoomId(roomId);
        result.setGameId(gameId);
        result.setContext(context);
        return result;
    }
}
