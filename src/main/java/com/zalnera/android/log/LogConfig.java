package com.zalnera.android.log;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;

/**
 * Whether a live play records its fluency log, as the cloud config ("cloudytrace" record) says.
 */
public class LogConfig {

    private static final LogConfig INSTANCE = new LogConfig();

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    /** The sampling mode of the fluency log: 1 to record, -1 when no log is recorded. */
    public int getSamplingMode(Context context) {
        return ConfigUtil.isLiveFluencyLogOpen(context) ? 1 : -1;
    }
}
