package com.ixraren.measure.monitor;

import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer task of silent measuring: samples the system, then posts message 16 to the handler.
 */
public class SystemInfoTask extends TimerTask {

    private final Context context;
    private final Handler handler;

    public SystemInfoTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread. collect finishes before message 16 is sent, so the handler
        // finds the new sample.
        SystemInfoCollector.getInstance().collect(context);
        if (handler != null) {
            handler.sendEmptyMessage(16);
        }
    }
}
