package com.mivaro.statistics.device;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行中的记录，按 equals 查找；最多 100 条，满了丢最早的
 */
public final class RecordCache<T> {
    private static final int MAX = 100;
    private final List<T> records = new ArrayList<T>();

    public synchronized void add(T record) {
        // Drops the oldest entry first, so the list never exceeds 100.
        if (records.size() >= MAX) records.remove(0);
        records.add(record);
    }

    /**
     * 与 probe 相等的那条记录；没有时为 null
     */
    public synchronized T getByValue(T probe) {
        // Matching goes through T.equals(), and the stored instance is returned, not the probe.
        int index = records.indexOf(probe);
        return index < 0 ? null : records.get(index);
    }

    public synchronized boolean remove(T record) {
        // Removes only the first equal entry.
        return records.remove(record);
    }

    public synchronized int size() {
        return records.size();
    }

    @Override
    public synchronized String toString() {
        return records.toString();
    }
}
