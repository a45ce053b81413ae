package com.mivaro.sports.modulepublic.manager;

import android.content.Context;
import android.os.SystemClock;

/**
 * The server's clock: each answer that carries the server's time (milliseconds) sets it, and the
 * current server time runs on from there with the device's uptime clock. Before the first answer
 * it is the device's own time.
 */
public class ServerTime {
    private static final ServerTime INSTANCE = new ServerTime();

    private Context context;
    private long serverTime;
    /**
     * -1 marks "never set"; elapsedRealtime never returns a negative value.
     */
    private long elapsedAtSet = -1;

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public synchronized void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.elapsedAtSet = SystemClock.elapsedRealtime();
    }

    public synchronized long getCurrentServerTime() {
        if (elapsedAtSet < 0) {
            return System.currentTimeMillis();
        }
        // Example: set to 1,000,000 at uptime 5,000, this returns 1,003,000 at uptime 8,000.
        // Changing the device clock does not move it.
        return serverTime + (SystemClock.elapsedRealtime() - elapsedAtSet);
    }
}
