/*
 * Lazily created single instance that reads total memory from /proc/meminfo when built and holds
 * the state BitmapPoolLogger reads: running flag, log interval, last log time, max values and the
 * Fresco bitmap counter.
 */
package com.zalnera.imageloader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BitmapPoolMonitor {


    private long totalMemory = 0;

    private BitmapPoolMonitor() {
        readTotalMemory();
    }

    // Reads the value from the first line of /proc/meminfo
    private long readTotalMemory() {
        long result = 0;
        String meminfoFile = "/proc/meminfo";
        // If the file can't be opened or read, result stays 0 and getTotalMemory returns 0.
        try {
            FileReader fileReader = new FileReader(meminfoFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            // Takes the second whitespace-separated token, so "MemTotal:  2048 kB" gives 2048; a
            // null line or non-numeric token throws an unchecked exception the IOException handler
            // doesn't catch.
            result = Long.valueOf(line.split("\\s+")[1]).intValue();
            bufferedReader.close();
        } catch (IOException io) {
        }
        Log.i("get Total memory", "" + result);
        totalMemory = result;
        return result;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    int logIntervalMs = 500;
    /**
     * BitmapPoolLogger keeps looping only while this is true.
     */
    boolean running = false;
    int maxCount = 0;
    int maxSize = 0;
    long lastLogTime;

    com.facebook.imagepipeline.memory.BitmapCounter bitmapPool = com.facebook.imagepipeline.memory.BitmapCounterProvider.get();

    public static BitmapPoolMonitor getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Loaded on the first getInstance call; class initialization builds the one instance exactly
     * once.
     */
    private static class InstanceHolder {
        private final static BitmapPoolMonitor instance = new BitmapPoolMonitor();

    }
}
