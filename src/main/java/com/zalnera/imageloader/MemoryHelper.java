package com.zalnera.imageloader;

/**
 * The device's total memory, which decides how much image work may run at once.
 */
public class MemoryHelper {
    private static final MemoryHelper INSTANCE = new MemoryHelper();

    public static MemoryHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Total memory in kB as /proc/meminfo gives it, 0 when unknown.
     */
    public long getMemorySize() {
        return BitmapPoolMonitor.getInstance().getTotalMemory();
    }
}
