// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.android;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class FixedAndroidLogHandler extends Handler {
    @Override
    public void publish(LogRecord record) {
        // Logs every level at debug; Cling's maps levels.
        Log.d(record.getLoggerName() == null ? "cling" : record.getLoggerName(), String.valueOf(record.getMessage()));
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
