/*
 * Keeps an estimate of server time from a single background fetch of the server clock in seconds,
 * advanced afterwards by the device's elapsed realtime. syncServerTime queues the request on
 * ThreadPool, guarded by the shared static syncing flag. getServerTimeMillis and
 * getServerTimeSeconds read the same static fields and fall back to the device wall clock until a
 * fetch has succeeded. Callers can therefore read the time at any moment, before or after a sync.
 */
package com.zalnera.android.data.common;

import android.os.SystemClock;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.HashMap;
import java.util.Map;

public class ServerTimeSync {

    /**
     * Set before the request is queued and cleared only on failure, so it blocks both overlapping
     * requests and any request after a success.
     */
    private static boolean syncing;
    /**
     * Server time in milliseconds at the moment of the last successful sync; 0 means no successful
     * sync yet.
     */
    private static long serverTimeMs;
    /**
     * elapsedRealtime reading taken right after serverTimeMs was set, used as the base for later
     * offsets.
     */
    private static long syncElapsedMs;

    public static void syncServerTime() {
        // Once a sync succeeds, later calls do nothing because syncing stays true; only a failure
        // or exception allows another attempt.
        if (!syncing) {
            syncing = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("User-Agent", NetworkUtils.USER_AGENT);
                        String data = HttpUtils.httpGet("", "", headers).getData();
                        // the response holds seconds, possibly with a fractional part
                        int x = data.indexOf(".");
                        // Only the integer part is parsed, so a body of "12.75" yields 12.
                        long t = ParseUtil.parseLong(x > 0 ? data.substring(0, x) : data);
                        // A value of zero or less counts as a failed sync and allows a retry.
                        if (t <= 0) {
                            syncing = false;
                        } else {
                            LogUtils.error("tiantangbao sync time success");
                            serverTimeMs = t * 1000;
                            // elapsedRealtime keeps counting even when the user changes the wall
                            // clock, so offsets measured from this point follow real time.
                            syncElapsedMs = SystemClock.elapsedRealtime();
                        }
                    } catch (Exception e) {
                        syncing = false;
                    }
                }
            });
        }
    }

    public static long getServerTimeSeconds() {
        return getServerTimeMillis() / 1000L;
    }

    /**
     * Example: synced to 5000 ms at elapsed 200; at elapsed 1200 this returns 5000 + 1200 - 200 =
     * 6000.
     */
    public static long getServerTimeMillis() {
        return serverTimeMs > 0 ?
                serverTimeMs + SystemClock.elapsedRealtime() - syncElapsedMs : System.currentTimeMillis();
    }

}
