package com.mivaro.baseui.log;

import android.content.Context;

import java.io.File;

/**
 * Where {@link LogUtils2} writes the lines that are kept in a file: logs/app.log in the app's
 * files folder.
 */
public class LogConfig {
    private final File logFile;

    public LogConfig(Context context) {
        // Only names the file; neither the folder nor the file is created here.
        logFile = new File(new File(context.getFilesDir(), "logs"), "app.log");
    }

    public File getLogFile() {
        return logFile;
    }
}
